/*
 * Parses and formats dates, durations and call charges for display. Three SimpleDateFormat
 * patterns are created on first use by getFormat and shared across calls. Day counts come from
 * daysBetween for text dates and from daysBetweenDates for Date values; formatChatTime uses the
 * latter to pick a label. Durations in seconds are split by splitDuration and then printed with or
 * without zero padding, while formatCallDuration takes milliseconds and builds localized text
 * through ResourceUtils.
 */
package unnamed;

import com.dalnenor.packet_b.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Cached formats, filled in lazily by getFormat and never reset once set.
     */
    private static SimpleDateFormat dateTimeFormat = null;
    private static SimpleDateFormat shortDateTimeFormat = null;
    private static SimpleDateFormat dateFormat = null;
    
    

	/**
	 * Returns date1 minus date2 in whole days, positive when date1 is later. null, empty or
	 * unparsable input gives 0.
	 */
	public static long daysBetween(String date1, String date2) {
		if ((date1 == null || date1.equals("")) || (date2 == null || date2.equals(""))) {
			return 0;
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = format.parse(date1);
			d2 = format.parse(date2);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		long diff = d1.getTime() - d2.getTime();
		// Rounded, so a 23- or 25-hour daylight-saving day still counts as 1 day.
		return Math.round(diff / (1000.0 * 60 * 60 * 24));
	}

    public static String formatNow() {
        return formatDateTime(new Date());
    }


    public static String formatCharge(int iSeconds) {
        if (iSeconds <= 0) {
            return "0";
        } else {
            // Despite the name, iHours counts started minutes: 61 seconds gives 1, then 2 after
            // the remainder check.
            int iHours = iSeconds / 60;
            if (iSeconds % 60 > 0) {
                ++iHours;
            }

            // Each minute costs 20 hundredths. So 61 seconds gives 2 * 20 = 40, which becomes 0.4
            // after dividing by 100 and is formatted as "0.4".
            int iPrice = 20;
            iHours *= iPrice;
            double dPrice = iHours * 1.0D / 100.0D;
            NumberFormat format = NumberFormat.getNumberInstance(Locale.CHINA);
            format.setMaximumFractionDigits(2);
            // The later call wins, allowing up to four fraction digits.
            format.setMaximumFractionDigits(4);
            return format.format(dPrice);
        }
    }

    /**
     * Formats seconds as zero-padded hours:minutes:seconds, so 3725 gives "01:02:05". Hours of 100
     * or more print all their digits.
     */
    public static String formatDuration(long duration) {
        long[] times = splitDuration(duration);
        StringBuffer strbuf = new StringBuffer();
        if (times[0] < 10L) {
            strbuf.append(0);
        }

        strbuf.append(times[0]).append(":");
        if (times[1] < 10L) {
            strbuf.append(0);
        }

        strbuf.append(times[1]).append(":");
        if (times[2] < 10L) {
            strbuf.append(0);
        }

        strbuf.append(times[2]);
        return strbuf.toString();
    }

    public static String formatDurationOptionalHours(long duration, boolean alwaysShowHours) {
        long[] times = splitDuration(duration);
        
        // No zero padding is applied: 125 seconds gives "2:5", or "0:2:5" when alwaysShowHours is
        // set.
        return !alwaysShowHours && times[0] <= 0L ? times[1] + ":" + times[2] : times[0] + ":" + times[1] + ":" + times[2];
    }

    public static String formatDateTime(Date date) {
        return date == null ? "" : getFormat(0).format(date);
    }

    public static String addDaysFormatted(Date time, int n) {   
        Calendar cd = Calendar.getInstance();   
        cd.setTime(time); 
        int day=cd.get(Calendar.DATE); 
        // Calendar is lenient by default, so a day past the end of the month rolls into the next
        // month, and a negative n goes back.
        cd.set(Calendar.DATE, day+n);
        return new SimpleDateFormat("yyyy-MM-dd").format(cd.getTime());   
    }
    
    /**
     * Expects the "yyyy-MM-dd HH:mm:ss" pattern; null or unparsable text gives null.
     */
    public static Date parseDateTime(String value) {
        Date date = null;
        if (value != null) {
            try {
                date = getFormat(0).parse(value);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Two nulls count as the same day and a single null as different. Otherwise year, month and
     * day of month are compared in the default time zone.
     */
    public static boolean isSameDay(Date d1, Date d2) {
        boolean flag = true;
        if (d1 != null || d2 != null) {
            if (d1 == null && d2 != null || d1 != null && d2 == null || d1.getYear() != d2.getYear() || d1.getMonth() != d2.getMonth() || d1.getDate() != d2.getDate()) {
                flag = false;
            }
        }

        return flag;
    }

    public static long currentTimeMillis() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * Parses leniently and then reformats, so a single-digit month or day comes back zero-padded.
     * "" and null give "", and unparsable text gives null.
     */
    public static String normalizeDate(String value) {
        String date = null;
        if (value == null || "".equals(value)) {
            date = "";
        } else {
            try {
                Date vDate = getFormat(2).parse(value);
                date = getFormat(2).format(vDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    public static String formatDate(Date date) {
        return date == null ? "" : getFormat(2).format(date);
    }

    public static String formatChatTime(Date originDate, Date currentDate) {
        String time = "";
        if (originDate != null) {
            String format = "HH:mm";
            // days is current minus origin in calendar days. Values 1 and 2 return the labels for
            // yesterday and the day before yesterday.
            int days = daysBetweenDates(originDate, currentDate);
            if (days == 0) {
                format = "HH:mm";
            } else if (days == 1) {
                return "昨天 ";
            } else if (days == 2) {
                return "前天 ";
            } else if (days >= Calendar.getInstance().get(6)) {
                format = "yyyy/MM/dd";
            } else {
                format = "MM/dd";
            }

            SimpleDateFormat format2 = new SimpleDateFormat(format);
            time = time + format2.format(originDate);
        }

        return time;
    }

    /**
     * 1 selects the short pattern, 2 the date-only pattern, and 0 or any other value the full
     * date-time pattern.
     */
    private static SimpleDateFormat getFormat(int formatType) {
        SimpleDateFormat format = null;
        switch (formatType) {
            case 1:
                if (shortDateTimeFormat == null) {
                    shortDateTimeFormat = new SimpleDateFormat("yy/M/d H:m");
                }

                format = shortDateTimeFormat;
                break;
            case 2:
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                }

                format = dateFormat;
                break;
            case 0:
            default:
                if (dateTimeFormat == null) {
                    dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }

                format = dateTimeFormat;
        }

        return format;
    }

    /**
     * Example: 3725 seconds gives {1, 2, 5}.
     */
    public static long[] splitDuration(long time) {
        long hours = time / 3600L;
        long minutes = time % 3600L / 60L;
        long seconds = time % 3600L % 60L;
        return new long[]{hours, minutes, seconds};
    }

    public static final int daysBetweenDates(Date startDate, Date endDate) {
        Calendar d1 = Calendar.getInstance();
        Calendar d2 = Calendar.getInstance();
        d1.setTime(startDate);
        d2.setTime(endDate);
        // Only hour, minute and second are cleared; milliseconds are left. The rounding below
        // absorbs both the leftover milliseconds and 23- or 25-hour daylight-saving days.
        d1.set(Calendar.HOUR_OF_DAY, 0);
        d1.set(Calendar.MINUTE, 0);
        d1.set(Calendar.SECOND, 0);
        d2.set(Calendar.HOUR_OF_DAY, 0);
        d2.set(Calendar.MINUTE, 0);
        d2.set(Calendar.SECOND, 0);

        int timestamp1 = (int)(d1.getTime().getTime() / 1000L);
        int timestamp2 = (int)(d2.getTime().getTime() / 1000L);
        // Positive when endDate falls on a later day than startDate.
        int second = timestamp2 - timestamp1;
        return (int) Math.round(second / 3600.0 / 24.0);
    }
    
    /**
     * Takes milliseconds. From one minute up it reports started minutes; below that it reports
     * seconds. Zero or negative input, or any failure, gives the missed-call text.
     */
    public static String formatCallDuration(long duration) {
        String text = "";

        try {
            long d = duration / 1000L;
            int hour = (int) d / 3600;
            // minute is the total minute count, not the minutes past the hour, so 3700 seconds
            // gives 61, then 62 after rounding up.
            int minute = (int) d / 60;
            if (hour > 0) {
                if (d % 60L != 0L) {
                    ++minute;
                    text = ResourceUtils.formatString(R.string.call_model_call_status_mini, new Object[]{minute});
                } else {
                    text = ResourceUtils.formatString(R.string.call_model_call_status_mini, new Object[]{minute});
                }
            } else if (minute > 0) {
                // Any leftover second rounds up, so 90 seconds gives 2. Both branches use the same
                // resource.
                if (d % 60L != 0L) {
                    ++minute;
                    text = ResourceUtils.formatString(R.string.call_model_call_status_mini, new Object[]{minute});
                } else {
                    text = ResourceUtils.formatString(R.string.call_model_call_status_mini, new Object[]{minute});
                }
            } else if (d > 0L) {
                text = ResourceUtils.formatString(R.string.call_model_call_status_sen, new Object[]{d});
            } else {
                text = ResourceUtils.getString2(R.string.call_model_call_status_miss);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            text = ResourceUtils.getString2(R.string.call_model_call_status_miss);
        }

        return text;
    }
}
