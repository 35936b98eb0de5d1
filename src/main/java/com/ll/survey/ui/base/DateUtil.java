/*
 * Formats and parses timestamps for display. It covers absolute dates through Android's DateUtils
 * or SimpleDateFormat, relative "time ago" labels, ISO-8601 strings and durations given in
 * seconds. ISO text goes through parseIsoDate and then either formatRelativeTime or a short
 * pattern. formatDefault reuses one SimpleDateFormat per thread through cachedFormat, while the
 * two duration formats are static and shared by every caller.
 */
package com.ll.survey.ui.base;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具类
 */
public final class DateUtil {

  static SimpleDateFormat minuteSecondFormat=new SimpleDateFormat("mm:ss");
  static SimpleDateFormat hourMinuteSecondFormat=new SimpleDateFormat("HH:mm:ss");

  // Durations are formatted as offsets from the epoch, so no local time zone may be added.
  static {
    minuteSecondFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    hourMinuteSecondFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  public static String formatDateTime(Context context, long milliseconds, int style) {
    int format = DateUtils.FORMAT_SHOW_TIME;
    // Style 1 gives date and year, and style 2 gives date, year and time; any other value keeps
    // the time-only default.
    switch (style) {
      case 1:
        format = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        break;
      case 2:
        format = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
            | DateUtils.FORMAT_SHOW_TIME;
        break;
    }
    return DateUtils.formatDateTime(context, milliseconds, format);
  }


  public static String formatIsoRelative(String isoDatetime) {
    Date date = parseIsoDate(isoDatetime);
    return formatRelativeTime(date.getTime());
  }

  public static Date parseIsoDate(String isoDatetime) {
    // A trailing Z becomes a space plus a zone name so the text lines up with the space-separated
    // zone field of the pattern. The pattern also expects three millisecond digits, and text that
    // fails to parse yields null after the stack trace is printed.
    String timeString = isoDatetime.replace("Z", " UTC");
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
    Date date = null;
    try {
      date = isoFormat.parse(timeString);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  public static String formatIsoShortDate(String isoDatetime) {
    parseIsoDate(isoDatetime);
    // Formats in the default time zone and locale as two-digit year, month and day, then hour and
    // minute.
    SimpleDateFormat shortFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
    return shortFormat.format(parseIsoDate(isoDatetime));
  }

  public static String formatRelativeTime(long timeInMilliseconds) {
    long delta = System.currentTimeMillis() - timeInMilliseconds;
    // A timestamp in the future gives a negative delta and also lands in this first branch.
    if (delta < 1000) {
      return "刚刚";
    }
    if (delta < 60000) {
      final long sec = delta / 1000;
      return String.format(Locale.getDefault(), "%d秒前", sec);
    }
    // For example, a delta of 125000 ms passes the first two checks and yields 125000 / 60000 = 2
    // minutes.
    if (delta < 3600000) {
      final long minutes = delta / 60000;
      return String.format(Locale.getDefault(), "%d分钟前", minutes);
    }

    // From one hour back, the label depends on the local calendar day rather than on the delta.
    final long daystart = startOfToday();

    if (timeInMilliseconds >= daystart) {
      return String.format("今天%tR", timeInMilliseconds);
    } else if (timeInMilliseconds >= daystart - 24 * 3600 * 1000) {
      return String.format("昨天%tR", timeInMilliseconds);
    } else {
      return String.format("%ty/%tm/%td %tT",
          timeInMilliseconds, timeInMilliseconds, timeInMilliseconds,
          timeInMilliseconds);
    }
  }


  private static long startOfToday() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }


  public static String formatDefault(long datetime) {
    return formatWith(datetime, defaultFormat());
  }


  public static String formatDuration(int durationSeconds){
    // Seconds are scaled to milliseconds and formatted in UTC as a time since the epoch. For
    // example, 3700 seconds gives 3700000 ms, which is past one hour and shows as "01:01:40". A
    // full day or more returns the fixed maximum.
    long duration=  durationSeconds*1000;
    if(duration<3600*1000){
      return minuteSecondFormat.format(duration);
    }else if(duration<1000*24*3600){
      return hourMinuteSecondFormat.format(duration);
    }
    return "23:59:59";
  }

  public static String formatWith(long datetime, @NonNull DateFormat format) {
    return format.format(new Date(datetime));
  }

  private static final ThreadLocal<SimpleDateFormat> threadFormat
      = new ThreadLocal<SimpleDateFormat>();

  private static SimpleDateFormat defaultFormat() {
    return cachedFormat("yyyy-MM-dd HH:mm:ss");
  }


  private static SimpleDateFormat cachedFormat(String pattern) {
    // Each thread keeps one instance and only swaps its pattern, so a caller must finish with the
    // returned format before asking for another pattern on the same thread.
    SimpleDateFormat format = threadFormat.get();
    if (format == null) {
      format = new SimpleDateFormat(pattern, Locale.getDefault());
      threadFormat.set(format);
    } else {
      format.applyPattern(pattern);
    }
    return format;
  }


}
