/*
 * Declares an empty model class with no fields or methods.
 */
package com.bratanor.xst.model;

public class MicroLessonPublishVo {
}
