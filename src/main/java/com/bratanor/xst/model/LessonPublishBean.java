/*
 * Mutable holder for five string fields of a lesson being published, all null until set. The
 * fields are package-private, so classes in this package can read and write them without the
 * accessors.
 */
package com.bratanor.xst.model;

public class LessonPublishBean {

	/**
	 * sourceLength : 已有资源认为字段 sourceName : 自主录制 sourceDesc : 课程简介 sourcePoint : 看点 sourcePrice :额外的自主录制
	 */

	String			sourceLength;
	String			sourceName;
	String			sourceDesc;
	String			sourcePoint;
	String			sourcePrice;

	public LessonPublishBean() {
	}


	public String getSourceLength() {
		return sourceLength;
	}


	public String getSourceDesc() {
		return sourceDesc;
	}


	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}


	public void setSourceLength(String sourceLength) {
		this.sourceLength = sourceLength;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourcePoint() {
		return sourcePoint;
	}

	public void setSourcePoint(String sourcePoint) {
		this.sourcePoint = sourcePoint;
	}

	public String getSourcePrice() {
		return sourcePrice;
	}

	public void setSourcePrice(String sourcePrice) {
		this.sourcePrice = sourcePrice;
	}

	/**
	 * Prints all five fields, each in single quotes, so an unset field shows as 'null' rather than
	 * being left out, which makes missing values visible in logs.
	 */
	@Override
	public String toString() {
		return "LessonPublishBean{" +
				"sourceLength='" + sourceLength + '\'' +
				", sourceName='" + sourceName + '\'' +
				", sourceDesc='" + sourceDesc + '\'' +
				", sourcePoint='" + sourcePoint + '\'' +
				", sourcePrice='" + sourcePrice + '\'' +
				'}';
	}
}
