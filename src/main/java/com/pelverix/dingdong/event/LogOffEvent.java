/*
 * Has no fields, so all instances are interchangeable and only the type matters.
 */
package com.pelverix.dingdong.event;

/**
 * 注销的EventBus
 */
public class LogOffEvent {
	
	public LogOffEvent()
	{}
}
