package kr.co.welvimex.couplevow.common;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Korean lunisolar calendar (KST, UTC+9) computed from new moons and solar terms (Meeus'
 * algorithms). A month starts on the day of a new moon; the month holding the winter solstice is
 * month 11, and in a year of 13 months the first month without a major solar term is the leap month.
 */
public class LunarCalendar {

	private static final double KST = 9.0 / 24.0;

	/**
	 * Solar date of a lunar date, as the epoch millis of its local midnight; -1 when that lunar date
	 * does not exist. month is 0-based (as Calendar.MONTH), isLeapMonth picks the leap month.
	 */
	public static long lunarToSolar(int year, int month, int day, boolean isLeapMonth) {
		int m = month + 1;
		if (m < 1 || m > 12 || day < 1 || day > 30)
			return -1;
		// months 11 and 12 follow the winter solstice of the same year, months 1-10 that of the year before
		int k0 = month11(m >= 11 ? year : year - 1);
		int leap = 0;
		if (month11(m >= 11 ? year + 1 : year) - k0 == 13) {
			for (int i = 1; i < 13 && leap == 0; i++)
				if (!hasMajorTerm(k0 + i))
					leap = i;
		}
		int off = m >= 11 ? m - 11 : m + 1;
		if (isLeapMonth) {
			if (leap == 0 || off != leap - 1)
				return -1;
			off = leap;
		} else if (leap != 0 && off >= leap) {
			off++;
		}
		int start = newMoonDay(k0 + off);
		if (start + day > newMoonDay(k0 + off + 1))
			return -1;

		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.setTimeInMillis((start + day - 1 - 2440588L) * 86400000L);
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DATE), 0, 0, 0);
		return cal.getTimeInMillis();
	}

	// Julian day number of the KST date at Julian date jd (UT)
	private static int localDay(double jd) {
		return (int) Math.floor(jd + 0.5 + KST);
	}

	// number k of the lunation whose first day holds the winter solstice of year y or precedes it
	private static int month11(int y) {
		double jd = 2451544.5 + (y - 2000) * 365.2422 + 354;
		for (int i = 0; i < 6; i++)
			jd += (((270 - sunLongitude(jd)) % 360 + 540) % 360 - 180) * 365.2422 / 360;
		int ws = localDay(jd);
		int k = (int) Math.floor((jd - 2451550.1) / 29.530588861);
		while (newMoonDay(k + 1) <= ws)
			k++;
		while (newMoonDay(k) > ws)
			k--;
		return k;
	}

	// does a major term (sun longitude a multiple of 30 degrees) fall in lunation k?
	private static boolean hasMajorTerm(int k) {
		double a = newMoonDay(k) - 0.5 - KST, b = newMoonDay(k + 1) - 0.5 - KST;
		return Math.floor(sunLongitude(a) / 30) != Math.floor(sunLongitude(b) / 30);
	}

	// apparent longitude of the sun in degrees (Meeus ch. 25, low accuracy)
	private static double sunLongitude(double jd) {
		double t = (jd - 2451545.0) / 36525;
		double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
		double l = 280.46646 + 36000.76983 * t + 0.0003032 * t * t + c - 0.00569
				- 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * t));
		return (l % 360 + 360) % 360;
	}

	// KST day of new moon number k (k = 0 is that of 6 January 2000; Meeus ch. 49)
	private static int newMoonDay(int k) {
		double t = k / 1236.85, t2 = t * t;
		double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t2 - 0.00000015 * t2 * t;
		double e = 1 - 0.002516 * t - 0.0000074 * t2;
		double m = Math.toRadians(2.5534 + 29.1053567 * k - 0.0000014 * t2);
		double mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t2 + 0.00001238 * t2 * t);
		double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t2 - 0.00000227 * t2 * t);
		double om = Math.toRadians(124.7746 - 1.56375588 * k + 0.0020672 * t2);
		jde += -0.4072 * Math.sin(mp) + 0.17241 * e * Math.sin(m) + 0.01608 * Math.sin(2 * mp)
				+ 0.01039 * Math.sin(2 * f) + 0.00739 * e * Math.sin(mp - m) - 0.00514 * e * Math.sin(mp + m)
				+ 0.00208 * e * e * Math.sin(2 * m) - 0.00111 * Math.sin(mp - 2 * f) - 0.00057 * Math.sin(mp + 2 * f)
				+ 0.00056 * e * Math.sin(2 * mp + m) - 0.00042 * Math.sin(3 * mp) + 0.00042 * e * Math.sin(m + 2 * f)
				+ 0.00038 * e * Math.sin(m - 2 * f) - 0.00024 * e * Math.sin(2 * mp - m) - 0.00017 * Math.sin(om)
				- 0.00007 * Math.sin(mp + 2 * m) + 0.00004 * Math.sin(2 * mp - 2 * f) + 0.00004 * Math.sin(3 * m)
				+ 0.00003 * Math.sin(mp + m - 2 * f) + 0.00003 * Math.sin(2 * mp + 2 * f)
				- 0.00003 * Math.sin(mp + m + 2 * f) + 0.00003 * Math.sin(mp - m + 2 * f)
				- 0.00002 * Math.sin(mp - m - 2 * f) - 0.00002 * Math.sin(3 * mp + m) + 0.00002 * Math.sin(4 * mp);
		// dynamical time to UT: about 69 s
		return localDay(jde - 69.0 / 86400);
	}
}
