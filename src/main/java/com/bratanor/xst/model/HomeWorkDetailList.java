/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.bratanor.xst.model;

public class HomeWorkDetailList {
}
