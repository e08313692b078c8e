// Stand-in for the Umeng update SDK's update response, written from the app's callers.
package com.umeng.update;

public class UpdateResponse {
}
