/*
 * Adds an event with an alert reminder to the device calendar. getCalendarId returns the _ID of
 * the first row the Calendars provider lists, or -1. addCalendarEvent relies on it; when no
 * calendar exists, it first inserts a local calendar as a sync adapter and then queries again. It
 * then inserts the event row and a reminder row that points at the new event id.
 */
package app.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtil {

  public static boolean addCalendarEvent(final Context context, final String title,
      final String message, final long start, final long end) {
    // A null or empty title or message returns false before the provider is touched.
    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
      int calId = getCalendarId(context);
      if (calId < 0) {
        // No calendar yet: create a local one, then look it up again
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, "demo");
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "demo@test.example");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.demo");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "demo");
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "demo@test.example");
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The Calendars provider accepts new calendar rows only from a sync adapter, so the URI
        // carries that flag along with the matching account name and type.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "demo@test.example")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.demo")
            .build();
        Uri result = context.getContentResolver().insert(calendarUri, values);
        // A null insert result counts as failure; otherwise the id is read from the URI's last
        // path segment.
        long id = result == null ? -1 : ContentUris.parseId(result);
        if (id >= 0) {
          // The id is looked up again rather than taken from the insert, so calId is whichever row
          // the query returns first.
          calId = getCalendarId(context);
        } else {
          calId = -1;
        }
      }
      if (calId < 0) {
        return false;
      } else {
        long startTime = start;
        long endTime = end;
        // A zero start means now. A zero end means 30 minutes after start: 1000 * 60 * 30 =
        // 1,800,000 ms, so a start of T gives T + 1,800,000.
        if (startTime == 0) {
          startTime = Calendar.getInstance().getTimeInMillis();
        }
        if (endTime == 0) {
          endTime = startTime + 1000 * 60 * 30;
        }

        try {
          ContentValues event = new ContentValues();
          event.put(Events.DTSTART, startTime);
          event.put(Events.DTEND, endTime);
          event.put(Events.TITLE, title);
          event.put(Events.DESCRIPTION, message);
          event.put(Events.CALENDAR_ID, calId);
          event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
          Uri newEvent = context.getContentResolver()
              .insert(Events.CONTENT_URI, event);
          // A null event URI makes parseId throw, and the catch below turns that into false.
          long id = ContentUris.parseId(newEvent);
          if (id == 0) {
            return false;
          }
          ContentValues values = new ContentValues();
          values.put(CalendarContract.Reminders.EVENT_ID, id);
          // Zero minutes with METHOD_ALERT asks for an alert at the event's start time.
          values.put(CalendarContract.Reminders.MINUTES, 0);
          values.put(CalendarContract.Reminders.METHOD,
              CalendarContract.Reminders.METHOD_ALERT);

          Uri insert = context.getContentResolver()
              .insert(CalendarContract.Reminders.CONTENT_URI, values);
          // Success requires the reminder insert to return a URI whose id is nonzero.
          return insert != null && ContentUris.parseId(insert) != 0;
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        }
      }
    } else {
      return false;
    }
  }

  public static int getCalendarId(Context context) {
    Cursor cursor = context.getContentResolver().query(
        CalendarContract.Calendars.CONTENT_URI,
        null,
        null, null, null
    );
    if (cursor == null) {
      if (cursor != null) {
        cursor.close();
      }
      return -1;
    }

    try {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        // With several calendars, the provider's default row order decides which one is used.
        return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
      }
      return -1;
    } finally {
      cursor.close();
    }
  }
}
