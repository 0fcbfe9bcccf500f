/*
 * Turns the span between two instants into a localized phrase. The constructor and setRange pass
 * the sorted pair to ElapsedTime, which supplies getRemainders, getTotal and getLargestUnit, and
 * keep the raw pair so the direction survives. toString first tries formatSpecial for fixed
 * phrases. When that yields null, formatUnits writes counts with plural resources, and
 * formatPattern picks the past or future pattern that wraps them. Every string comes from the
 * Resources field, so it must be set before toString.
 */
package com.bogdwellers.android.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.util.SparseArray;

import com.bogdwellers.android.PluralIds;
import com.bogdwellers.android.StringIds;

import java.util.Calendar;

public class RelativeTimeFormatter extends ElapsedTime {

	// Static properties -------------------------------------------------------

	public static final PhraseFormat noneFormat =
			new PhraseFormat(StringIds.none, StringIds.none);

	/**
	 * Shared past and future resource pairs; formatPattern reads one side of the pair depending on
	 * isFuture.
	 */
	public static final PhraseFormat agoFormat =
			new PhraseFormat(StringIds.ago, StringIds.from_now);
	public static final PhraseFormat aboutAgoFormat =
			new PhraseFormat(StringIds.about_ago, StringIds.in_about);
	public static final PhraseFormat earlierFormat =
			new PhraseFormat(StringIds.earlier, StringIds.last);
	public static final PhraseFormat lastFormat =
			new PhraseFormat(StringIds.last, StringIds.next, true);

	// Instance properties -----------------------------------------------------

	private Resources resources;
	/**
	 * Kept unsorted, unlike the superclass range: startTime greater than endTime marks a future
	 * span, and formatSpecial reads the part of day of startTime.
	 */
	private long startTime;
	private long endTime;

	/**
	 * PhraseFormat per unit, keyed by unit; formatFor uses defaultFormat when no entry exists.
	 */
	private SparseArray unitFormats;

	private PhraseFormat defaultFormat;
	
	/**
	 * Stop limits for formatUnits, where -1 switches a limit off. maxUnit also decides in
	 * formatSpecial whether a one-day span reads as plain yesterday or tomorrow.
	 */
	private int maxUnit;
	private int minUnit;

	/**
	 * When set, a leading count of one is written as an article string and formatSpecial may
	 * return fixed phrases; when cleared, formatSpecial always returns null.
	 */
	private boolean useArticles;

	// Constructors ------------------------------------------------------------

	protected RelativeTimeFormatter() {
		// Leaves resources null and the range empty; setResources and setRange must be called
		// before toString.
		this(null, 0, 0);
	}

	@SuppressLint("UseSparseArrays")
	public RelativeTimeFormatter(final Resources resources, final long startTime,
			final long endTime) {
		// The superclass gets the pair in ascending order, so the measured span is never negative;
		// for example, start 5000 and end 2000 give the range 2000..5000 with isFuture true.
		super(Math.min(startTime, endTime), Math.max(startTime, endTime));
		this.resources = resources;
		this.startTime = startTime;
		this.endTime = endTime;
		unitFormats = new SparseArray();
		defaultFormat = agoFormat;
		useArticles = true;
	}

	// Getter/setter methods ---------------------------------------------------

	public boolean isFuture() {
		return startTime > endTime;
	}

	protected void setRange(final long startTime, final long endTime) {
		// Same split as the constructor: the sorted pair goes to the superclass, and the raw pair
		// is kept for the direction.
		super.setRange(Math.min(startTime, endTime), Math.max(startTime, endTime));
		this.startTime = startTime;
		this.endTime = endTime;
	}

	protected void setResources(final Resources resources) {
		this.resources = resources;
	}

	// Helper methods ----------------------------------------------------------

	// Quarter of the day: 0 night, 1 morning, 2 afternoon, 3 evening
	private int partOfDay(final long time) {
		// Writes into the inherited scratchCalendar, so calls on one instance share that state.
		scratchCalendar.setTimeInMillis(time);
		// For example, 14:30 gives 14 / 6 = 2, the afternoon.
		return scratchCalendar.get(Calendar.HOUR_OF_DAY) / 6;
	}
	
	private String formatUnits() {
		final long[] parts = getRemainders();
		final StringBuilder out = new StringBuilder();
		int firstBelowMax = -1;
		// Walks units from the largest index down, writing each nonzero remainder as a count and
		// plural unit name separated by spaces, until a stop rule below fires.
		for (int unit = parts.length - 1; unit >= 0; unit--) {
			final int part = (int) parts[unit];
			if (part > 0) {
				if (out.length() != 0) {
					out.append(" ");
				}

				// A single unit of a format marked omitOne gets no count at all
				if (part != 1 || !formatFor(unit).omitOne) {
					// Only the first unit written with a count of one gets an article in place of
					// the digit; later units and larger counts get the number.
					if (part == 1 && useArticles && out.length() == 0) {
						switch(unit) {
						case UNIT_MILLI:
							out.append(resources.getString(StringIds.millisecond_article));
							break;
						case UNIT_SECOND:
							out.append(resources.getString(StringIds.second_article));
							break;
						case UNIT_MINUTE:
							out.append(resources.getString(StringIds.minute_article));
							break;
						case UNIT_HOUR:
							out.append(resources.getString(StringIds.hour_article));
							break;
						case UNIT_WEEK:
							out.append(resources.getString(StringIds.week_article));
							break;
						case UNIT_MONTH:
							out.append(resources.getString(StringIds.month_article));
							break;
						case UNIT_YEAR:
							out.append(resources.getString(StringIds.year_article));
							break;
						case UNIT_DECADE:
							out.append(resources.getString(StringIds.decade_article));
							break;
						case UNIT_CENTURY:
							out.append(resources.getString(StringIds.century_article));
							break;
						case UNIT_MILLENNIUM:
							out.append(resources.getString(StringIds.millenium_article));
							break;
						default:
							break;
						}
					} else { // "1 DAY"
						out.append(String.valueOf(part));
					}

					out.append(" ");
				}

				switch(unit) {
				case UNIT_MILLI:
					out.append(resources.getQuantityString(PluralIds.milliseconds, part));
					break;
				case UNIT_SECOND:
					out.append(resources.getQuantityString(PluralIds.seconds, part));
					break;
				case UNIT_MINUTE:
					out.append(resources.getQuantityString(PluralIds.minutes, part));
					break;
				case UNIT_HOUR:
					out.append(resources.getQuantityString(PluralIds.hours, part));
					break;
				case UNIT_DAY:
					out.append(resources.getQuantityString(PluralIds.days, part));
					break;
				case UNIT_WEEK:
					out.append(resources.getQuantityString(PluralIds.weeks, part));
					break;
				case UNIT_MONTH:
					out.append(resources.getQuantityString(PluralIds.months, part));
					break;
				case UNIT_YEAR:
					out.append(resources.getQuantityString(PluralIds.years, part));
					break;
				case UNIT_DECADE:
					out.append(resources.getQuantityString(PluralIds.decades, part));
					break;
				case UNIT_CENTURY:
					out.append(resources.getQuantityString(PluralIds.centuries, part));
					break;
				case UNIT_MILLENNIUM:
					out.append(resources.getQuantityString(PluralIds.millenia, part));
					break;
				}
				// Set once, at the first unit written, to that unit plus minUnit; because units
				// only decrease afterwards, the stop test below fires at once when minUnit is 0 or
				// less and never when it is positive.
				if (minUnit != -1 && firstBelowMax == -1) {
					firstBelowMax = unit + minUnit;
				}
			}
			// Stops once text exists and the minUnit bound applies, or the current unit is at or
			// above maxUnit, or neither limit is active, which shows only the largest nonzero
			// unit.
			if (out.length() != 0 &&
					(firstBelowMax != -1 && unit >= firstBelowMax ||
					 maxUnit != -1 && unit >= maxUnit ||
					 firstBelowMax == -1 && maxUnit == -1)) {
				break;
			}
		}

		// Empty output means every remainder was zero, so the result is 0 with the zero-quantity
		// seconds plural.
		if (out.length() == 0) {
			out.append(0).append(" ").append(resources.getQuantityString(PluralIds.seconds, 0));
		}
		return out.toString();
	}
	
	private PhraseFormat formatFor(final int unit) {
		// Keyed by getLargestUnit(), so every unit of one span shares a single format.
		final PhraseFormat ret = (PhraseFormat) unitFormats.get(getLargestUnit());
		return ret == null ? defaultFormat : ret;
	}

	private String formatPattern() {
		final PhraseFormat thisUnit = formatFor(getLargestUnit());
		// toString passes this string to String.format as the pattern, with the formatUnits text
		// as its argument.
		return resources.getString(isFuture() ? thisUnit.getFutureRes() : thisUnit.getPastRes());
	}

	private String formatSpecial() {
		if (useArticles) {
			// Under one second of difference, the result is the just-now phrase.
			if (getDifferenceMillis() < 1000) {
				return resources.getString(StringIds.just_now);
			} else {
				final long days = getTotal(UNIT_DAY);
				// With no whole day in the span but the instants in different quarters of the day,
				// the phrase names the quarter of startTime; for example, 09:00 to 13:00 gives
				// quarters 1 and 2, so the morning phrase.
				if (days == 0) {
					int startPart = partOfDay(startTime);
					if (startPart != partOfDay(endTime)) {
						switch(startPart) {
						case 0: return resources.getString(StringIds.this_night);
						case 1: return resources.getString(StringIds.this_morning);
						case 2: return resources.getString(StringIds.this_afternoon);
						case 3: return isFuture() ?
								resources.getString(StringIds.tonight) :
								resources.getString(StringIds.this_evening);
						}
					}
				} else if (days == 1) {
					// With exactly one whole day, a maxUnit at or above UNIT_DAY gives plain
					// tomorrow or yesterday; otherwise the phrase adds the quarter of startTime.
					if (maxUnit >= UNIT_DAY) {
						return isFuture() ? resources.getString(StringIds.tomorrow) :
								resources.getString(StringIds.yesterday);
					} else {
						int startPart = partOfDay(startTime);
						if (isFuture()) {
							switch(startPart) {
							case 0: return resources.getString(StringIds.tomorrow_night);
							case 1: return resources.getString(StringIds.tomorrow_morning);
							case 2: return resources.getString(StringIds.tomorrow_afternoon);
							case 3: return resources.getString(StringIds.tomorrow_evening);
							}
						} else {
							switch(startPart) {
							case 0: return resources.getString(StringIds.yesterday_night);
							case 1: return resources.getString(StringIds.yesterday_morning);
							case 2: return resources.getString(StringIds.yesterday_afternoon);
							case 3: return resources.getString(StringIds.yesterday_evening);
							}
						}
					}
				}
			}
		}
		// Null sends toString to the unit-based formatting.
		return null;
	}
	
	@Override
	public String toString() {
		final String ret = formatSpecial();
		return ret != null ? ret : String.format(formatPattern(), formatUnits());
	}

}
