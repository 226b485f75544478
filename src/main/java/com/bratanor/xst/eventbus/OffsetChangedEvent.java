/*
 * Event reporting whether the collapsing header opened or closed.
 */
package com.bratanor.xst.eventbus;

/**
 * 折叠头部展开(OPNE)或收起(CLOSE)
 */
public class OffsetChangedEvent {
	public enum Type {
		OPNE, CLOSE
	}

	private final Type mType;

	public OffsetChangedEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}
}
