/*
 * Event naming the next home-screen guide step. Its only state is the step type passed to the
 * constructor.
 */
package com.bratanor.xst.eventbus;

/**
 * 首页引导的下一步
 */
public class GuideEvent {
	public enum Type {
		showAssessClassGuide, showClassRoomliveGuide, showAdminClassRoomliveGuide, appPurchase,
		otherDeviceAdminNext, otherDeviceTchNext, microlessonNext, activityNext, appPurchaseNext,
		assessClassNext, classRoomLiveParNext, classRoomLiveAdminNext, classClsrePlayNext
	}

	private final Type mType;

	public GuideEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}
}
