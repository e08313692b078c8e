/*
 * An empty marker type with no fields; only its type conveys anything.
 */
package com.pelverix.dingdong.event;

public class HttpErrorEvent {
}
