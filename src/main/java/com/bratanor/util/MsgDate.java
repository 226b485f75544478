/*
 * Holds one chat message timestamp, parses it from a "year-month-day hour:minute:second" string,
 * and passes it between Android components through a Parcel. setMsgDate fills the numeric fields
 * and date; getTimeShow and getTimeInterval then read those fields. getTimeShow compares them with
 * the device clock and returns a short label. getTimeInterval measures seconds between two
 * instances, but only within one hour. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.bratanor.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

/**
 * 这个类准备弃用
 *
 */
@Deprecated
public class MsgDate implements Parcelable {
	/**
	 * Only stored and carried through the Parcel here; nothing in this class reads it to decide
	 * anything.
	 */
	private boolean showOrNot = false;// 时间是否需要在聊天界面中显示
	private String date;// 消息的文本形式
	private int year;// 年
	private int month;// 月
	private int day;// 日
	private int hour;// 时
	private int minute;// 分
	private int second;// 秒
	public String getTimeShow()
	{
		// An empty or unset date means setMsgDate never completed, so no label is shown.
		if(date==null || date.equals(""))
		{
			return "";
		}
		
		Time time = new Time();
		time.setToNow();
		int yearnow = time.year;
		// Time.month counts from 0, so adding 1 puts it on the same 1–12 scale as the parsed month
		// field.
		int monthnow = time.month + 1;
		int daynow = time.monthDay;
		int hournow = time.hour;
		int minutenow = time.minute;
		
		String strhour = (hour+"");
		String strminute = (minute+"");
		
		// Pads to two digits, so hour 9 and minute 5 show as "09:05".
		if(hour<10)
		{
			strhour = "0" + strhour;
		}
		
		if(minute<10)
		{
			strminute = "0" + strminute;
		}
		
		// The first matching check picks the format. With today on the 15th of the same month, a
		// message from the 13th at 9:05 falls through to "前天 09:05", and one from the 11th shows
		// the month and day.
		if(year<yearnow)
		{
			return (year+"年 "+ month + "月"+day+"日 "+ strhour +":"+ strminute);
		}
		
		if(month<monthnow)
		{
			return (month+"月"+day+"日 "+ strhour +":"+ strminute);
		}
		
		if(daynow-day>2)
		{
			return (month+"月"+day+"日 "+ strhour +":"+ strminute);
		}
		else if(daynow-day == 2)
		{
			return ("前天" +" "+ strhour +":"+ strminute);
		}
		else if(daynow-day == 1)
		{
			return ("昨天" +" "+ strhour +":"+ strminute);
		}
		return (strhour +":"+ strminute);
	}
	/**
	 * Needs two '-', a space and two ':' in the string. If any is missing, it returns and leaves
	 * every field unchanged. A non-numeric part throws NumberFormatException, and fewer than two
	 * characters after the second ':' makes substring throw. Fields parsed before the throw keep
	 * their new values, while date is set only after every parse succeeds. Example: "2019-03-05
	 * 08:07:09" gives 2019, 3, 5, 8, 7, 9.
	 */
	public void setMsgDate(String msgDate) {
		if (msgDate == null) {
			return;
		}
		int index1 = msgDate.indexOf("-");// 第一个"-"
		if (index1 == -1) {// 没有找到第一个"-"
			return;
		}
		int index2 = msgDate.indexOf("-", index1 + 1);// 第二个"-"
		if (index2 == -1) {// 没有找到第二个"-"
			return;
		}
		// Takes the first space anywhere in the string, so the day runs from the second '-' up to
		// that space.
		int index3 = msgDate.indexOf(" ");// 第一个" "
		if (index3 == -1) {// 没有找到第一个" "
			return;
		}
		int index4 = msgDate.indexOf(":");// 第一个":"
		if (index4 == -1) {// 没有找到第一个":"
			return;
		}
		int index5 = msgDate.indexOf(":", index4 + 1);// 第二个":"
		if (index5 == -1) {// 没有找到第二个":"
			return;
		}
		year = Integer.parseInt(msgDate.substring(0, index1));// 取年
		month = Integer.parseInt(msgDate.substring(index1 + 1, index2));// 取月
		day = Integer.parseInt(msgDate.substring(index2 + 1, index3));// 取日
		hour = Integer.parseInt(msgDate.substring(index3 + 1, index4));// 取时
		minute = Integer.parseInt(msgDate.substring(index4 + 1, index5));// 取分
		// Reads exactly two characters, so anything after the seconds, such as milliseconds, is
		// ignored.
		second = Integer.parseInt(msgDate.substring(index5 + 1, index5 + 3));// 取秒
		date = msgDate;
	}

	/**
	 * 时间差
	 */
	public int getTimeInterval(MsgDate first, MsgDate later) {
		// Returns -1 unless both dates fall in the same hour. Minutes and seconds are combined
		// before differencing: 10:05:50 against 10:07:10 gives 427-350 = 80.
		if (first == null || later == null || !(later.year == first.year
				&& later.month == first.month && later.day == first.day && later.hour == first.hour)) {
			return -1;// -1无效
		}
		return Math.abs((later.minute * 60 + later.second)
				- (first.minute * 60 + first.second));
	}

	public boolean getShowOrNot() {
		return showOrNot;
	}

	public void setShowOrNot(boolean showOrNot) {
		this.showOrNot = showOrNot;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean travels as one byte. Reading the byte back as nonzero restores true.
		dest.writeByte(this.showOrNot ? (byte) 1 : (byte) 0);
		dest.writeString(this.date);
		dest.writeInt(this.year);
		dest.writeInt(this.month);
		dest.writeInt(this.day);
		dest.writeInt(this.hour);
		dest.writeInt(this.minute);
		dest.writeInt(this.second);
	}

	public MsgDate() {
	}

	/**
	 * Reads values in exactly the order writeToParcel wrote them. Reordering either side shifts
	 * every later field.
	 */
	protected MsgDate(Parcel in) {
		this.showOrNot = in.readByte() != 0;
		this.date = in.readString();
		this.year = in.readInt();
		this.month = in.readInt();
		this.day = in.readInt();
		this.hour = in.readInt();
		this.minute = in.readInt();
		this.second = in.readInt();
	}

	/**
	 * Android looks up this static field by name to rebuild instances and arrays when
	 * unparcelling.
	 */
	public static final Parcelable.Creator<MsgDate> CREATOR = new Parcelable.Creator<MsgDate>() {
		@Override
		public MsgDate createFromParcel(Parcel source) {
			return new MsgDate(source);
		}

		@Override
		public MsgDate[] newArray(int size) {
			return new MsgDate[size];
		}
	};
}
