package com.lanbelor.gwt.time;

/**
 * A {@code TimeUnit} represents time durations at a given unit of
 * granularity and provides utility methods to convert across units.
 * A nanosecond is defined as one thousandth of a microsecond,
 * a microsecond as one thousandth of a millisecond,
 * a millisecond as one thousandth of a second,
 * a minute as 60 seconds, an hour as 60 minutes,
 * and a day as 24 hours.
 */
public enum TimeUnit
{
	/**
	 * Time unit representing one thousandth of a microsecond
	 */
	NANOSECONDS
	{
		/**
		 * Converts the given time duration to this unit.
		 *
		 * @param sourceDuration The time duration in the given {@code sourceUnit}
		 * @param sourceUnit The unit of the {@code sourceDuration} argument
		 * 
		 * @return The converted duration in this unit, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long convert(long sourceDuration, TimeUnit sourceUnit)
		{
			// Each convert hands the work to the source unit's matching toX method. Every pair of
			// units is therefore coded in one place, and saturation or truncation follows the
			// source unit.
			return sourceUnit.toNanos(sourceDuration);
		}
		
		/**
		 * Returns the given duration unchanged, since it is already in this unit.
		 * */
		@Override public long toNanos(long duration)
		{
			return duration;
		}
		
		/**
		 * Equivalent to {@code MICROSECONDS.convert(duration, NANOSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to microseconds
		 * 
		 * @return The converted duration
		 * */
		@Override public long toMicros(long duration)
		{
			// Going to a larger unit divides by a ratio of nanosecond constants, here C1/C0 =
			// 1000. Integer division truncates toward zero: 1999 ns gives 1 µs and -1999 ns gives
			// -1. Dividing never grows the magnitude, so no overflow check is needed.
			return duration / (C1 / C0);
		}
		
		/**
		 * Equivalent to {@code MILLISECONDS.convert(duration, NANOSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to milliseconds
		 * 
		 * @return The converted duration
		 * */
		@Override public long toMillis(long duration)
		{
			return duration / (C2 / C0);
		}
		
		/**
		 * Equivalent to {@code SECONDS.convert(duration, NANOSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to seconds
		 * 
		 * @return The converted duration
		 * */
		@Override public long toSeconds(long duration)
		{
			// C3/C0 = 1_000_000_000, so 2_500_000_000 ns gives 2 seconds and the half second is
			// dropped.
			return duration / (C3 / C0);
		}
		
		/**
		 * Equivalent to {@code MINUTES.convert(duration, NANOSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to minutes
		 * 
		 * @return The converted duration
		 * */
		@Override public long toMinutes(long duration)
		{
			return duration / (C4 / C0);
		}
		
		/**
		 * Equivalent to {@code HOURS.convert(duration, NANOSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to hours
		 * 
		 * @return The converted duration
		 * */
		@Override public long toHours(long duration)
		{
			return duration / (C5 / C0);
		}
		
		/**
		 * Equivalent to {@code DAYS.convert(duration, NANOSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to days
		 * 
		 * @return The converted duration
		 * */
		@Override public long toDays(long duration)
		{
			// C6/C0 = 86_400_000_000_000 ns per day, so any duration smaller than that in
			// magnitude gives 0.
			return duration / (C6 / C0);
		}
		
		/**
		 * Computes the nanoseconds of the given duration in excess of the given milliseconds
		 * 
		 * @param d Duration in this unit
		 * @param m Whole milliseconds of the duration
		 * 
		 * @return The excess nanoseconds
		 * */
		@Override int excessNanos(long d, long m)
		{
			// Precondition: m is the whole milliseconds of d, as from toMillis(d). Then the
			// remainder is under 1_000_000 in magnitude and fits an int; otherwise the cast keeps
			// only the low 32 bits. Example: d = 1_500_000 ns and m = 1 give 1_500_000 - 1_000_000
			// = 500_000.
			return (int)(d - (m * C2));
		}
	},
	
	/**
	 * Time unit representing one thousandth of a millisecond
	 */
	MICROSECONDS
	{
		/**
		 * Converts the given time duration to this unit.
		 *
		 * @param sourceDuration The time duration in the given {@code sourceUnit}
		 * @param sourceUnit The unit of the {@code sourceDuration} argument
		 * 
		 * @return The converted duration in this unit, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long convert(long sourceDuration, TimeUnit sourceUnit)
		{
			return sourceUnit.toMicros(sourceDuration);
		}
		
		/**
		 * Equivalent to {@code NANOSECONDS.convert(duration, MICROSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to nanoseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toNanos(long duration)
		{
			// Going to a smaller unit multiplies, so the result saturates through x. Here the
			// scale is 1000 and the bound is MAX/1000 = 9_223_372_036_854_775. One microsecond
			// more returns Long.MAX_VALUE instead of wrapping.
			return x(duration, C1/C0, MAX/(C1/C0));
		}
		
		/**
		 * Returns the given duration unchanged, since it is already in this unit.
		 * */
		@Override public long toMicros(long duration)
		{
			return duration;
		}
		
		/**
		 * Equivalent to {@code MILLISECONDS.convert(duration, MICROSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to milliseconds
		 * 
		 * @return The converted duration
		 * */
		@Override public long toMillis(long duration)
		{
			return duration / (C2 / C1);
		}
		
		/**
		 * Equivalent to {@code SECONDS.convert(duration, MICROSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to seconds
		 * 
		 * @return The converted duration
		 * */
		@Override public long toSeconds(long duration)
		{
			return duration / (C3 / C1);
		}
		
		/**
		 * Equivalent to {@code MINUTES.convert(duration, MICROSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to minutes
		 * 
		 * @return The converted duration
		 * */
		@Override public long toMinutes(long duration)
		{
			return duration / (C4 / C1);
		}
		
		/**
		 * Equivalent to {@code HOURS.convert(duration, MICROSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to hours
		 * 
		 * @return The converted duration
		 * */
		@Override public long toHours(long duration)
		{
			return duration / (C5 / C1);
		}
		
		/**
		 * Equivalent to {@code DAYS.convert(duration, MICROSECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to days
		 * 
		 * @return The converted duration
		 * */
		@Override public long toDays(long duration)
		{
			return duration / (C6 / C1);
		}
		
		/**
		 * Computes the nanoseconds of the given duration in excess of the given milliseconds
		 * 
		 * @param d Duration in this unit
		 * @param m Whole milliseconds of the duration
		 * 
		 * @return The excess nanoseconds
		 * */
		@Override int excessNanos(long d, long m)
		{
			// d is scaled to nanoseconds before m's nanoseconds are subtracted. Example: d = 1500
			// µs and m = 1 give 1_500_000 - 1_000_000 = 500_000. As for NANOSECONDS, m must be the
			// whole milliseconds of d for the result to fit an int.
			return (int)((d * C1) - (m * C2));
		}
	},
	
	/**
	 * Time unit representing one thousandth of a second
	 */
	MILLISECONDS
	{
		/**
		 * Converts the given time duration to this unit.
		 *
		 * @param sourceDuration The time duration in the given {@code sourceUnit}
		 * @param sourceUnit The unit of the {@code sourceDuration} argument
		 * 
		 * @return The converted duration in this unit, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long convert(long sourceDuration, TimeUnit sourceUnit)
		{
			return sourceUnit.toMillis(sourceDuration);
		}
		
		/**
		 * Equivalent to {@code NANOSECONDS.convert(duration, MILLISECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to nanoseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toNanos(long duration)
		{
			// C2/C0 = 1_000_000, so milliseconds up to 9_223_372_036_854 convert to nanoseconds
			// exactly. Beyond that the result saturates.
			return x(duration, C2/C0, MAX/(C2/C0));
		}
		
		/**
		 * Equivalent to {@code MICROSECONDS.convert(duration, MILLISECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to microseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMicros(long duration)
		{
			return x(duration, C2/C1, MAX/(C2/C1));
		}
		
		/**
		 * Returns the given duration unchanged, since it is already in this unit.
		 * */
		@Override public long toMillis(long duration)
		{
			return duration;
		}
		
		/**
		 * Equivalent to {@code SECONDS.convert(duration, MILLISECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to seconds
		 * 
		 * @return The converted duration
		 * */
		@Override public long toSeconds(long duration)
		{
			return duration / (C3 / C2);
		}
		
		/**
		 * Equivalent to {@code MINUTES.convert(duration, MILLISECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to minutes
		 * 
		 * @return The converted duration
		 * */
		@Override public long toMinutes(long duration)
		{
			return duration / (C4 / C2);
		}
		
		/**
		 * Equivalent to {@code HOURS.convert(duration, MILLISECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to hours
		 * 
		 * @return The converted duration
		 * */
		@Override public long toHours(long duration)
		{
			return duration / (C5 / C2);
		}
		
		/**
		 * Equivalent to {@code DAYS.convert(duration, MILLISECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to days
		 * 
		 * @return The converted duration
		 * */
		@Override public long toDays(long duration)
		{
			return duration / (C6 / C2);
		}
		
		/**
		 * Computes the nanoseconds of the given duration in excess of the given milliseconds
		 * 
		 * @param d Duration in this unit
		 * @param m Whole milliseconds of the duration
		 * 
		 * @return Always zero, since this unit has no part below a millisecond
		 * */
		@Override int excessNanos(long d, long m)
		{
			// Every unit from milliseconds upward is a whole number of milliseconds, so nothing is
			// left over in nanoseconds.
			return 0;
		}
	},
	
	/**
	 * Time unit representing one second
	 */
	SECONDS
	{
		/**
		 * Converts the given time duration to this unit.
		 *
		 * @param sourceDuration The time duration in the given {@code sourceUnit}
		 * @param sourceUnit The unit of the {@code sourceDuration} argument
		 * 
		 * @return The converted duration in this unit, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long convert(long sourceDuration, TimeUnit sourceUnit)
		{
			return sourceUnit.toSeconds(sourceDuration);
		}
		
		/**
		 * Equivalent to {@code NANOSECONDS.convert(duration, SECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to nanoseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toNanos(long duration)
		{
			// C3/C0 = 1_000_000_000, so seconds beyond 9_223_372_036 saturate.
			return x(duration, C3/C0, MAX/(C3/C0));
		}
		
		/**
		 * Equivalent to {@code MICROSECONDS.convert(duration, SECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to microseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMicros(long duration)
		{
			return x(duration, C3/C1, MAX/(C3/C1));
		}
		
		/**
		 * Equivalent to {@code MILLISECONDS.convert(duration, SECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to milliseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMillis(long duration)
		{
			return x(duration, C3/C2, MAX/(C3/C2));
		}
		
		/**
		 * Returns the given duration unchanged, since it is already in this unit.
		 * */
		@Override public long toSeconds(long duration)
		{
			return duration;
		}
		
		/**
		 * Equivalent to {@code MINUTES.convert(duration, SECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to minutes
		 * 
		 * @return The converted duration
		 * */
		@Override public long toMinutes(long duration)
		{
			// Truncation is toward zero, not downward: -90 seconds gives -1 minute, not -2.
			return duration / (C4 / C3);
		}
		
		/**
		 * Equivalent to {@code HOURS.convert(duration, SECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to hours
		 * 
		 * @return The converted duration
		 * */
		@Override public long toHours(long duration)
		{
			return duration / (C5 / C3);
		}
		
		/**
		 * Equivalent to {@code DAYS.convert(duration, SECONDS)}.
		 * 
		 * @param duration The time duration in this unit to convert to days
		 * 
		 * @return The converted duration
		 * */
		@Override public long toDays(long duration)
		{
			return duration / (C6 / C3);
		}
		
		/**
		 * Computes the nanoseconds of the given duration in excess of the given milliseconds
		 * 
		 * @param d Duration in this unit
		 * @param m Whole milliseconds of the duration
		 * 
		 * @return Always zero, since this unit has no part below a millisecond
		 * */
		@Override int excessNanos(long d, long m)
		{
			return 0;
		}
	},
	
	/**
	 * Time unit representing one sixtieth of an hour
	 */
	MINUTES
	{
		/**
		 * Converts the given time duration to this unit.
		 *
		 * @param sourceDuration The time duration in the given {@code sourceUnit}
		 * @param sourceUnit The unit of the {@code sourceDuration} argument
		 * 
		 * @return The converted duration in this unit, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long convert(long sourceDuration, TimeUnit sourceUnit)
		{
			return sourceUnit.toMinutes(sourceDuration);
		}
		
		/**
		 * Equivalent to {@code NANOSECONDS.convert(duration, MINUTES)}.
		 * 
		 * @param duration The time duration in this unit to convert to nanoseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toNanos(long duration)
		{
			return x(duration, C4/C0, MAX/(C4/C0));
		}
		
		/**
		 * Equivalent to {@code MICROSECONDS.convert(duration, MINUTES)}.
		 * 
		 * @param duration The time duration in this unit to convert to microseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMicros(long duration)
		{
			return x(duration, C4/C1, MAX/(C4/C1));
		}
		
		/**
		 * Equivalent to {@code MILLISECONDS.convert(duration, MINUTES)}.
		 * 
		 * @param duration The time duration in this unit to convert to milliseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMillis(long duration)
		{
			return x(duration, C4/C2, MAX/(C4/C2));
		}
		
		/**
		 * Equivalent to {@code SECONDS.convert(duration, MINUTES)}.
		 * 
		 * @param duration The time duration in this unit to convert to seconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toSeconds(long duration)
		{
			return x(duration, C4/C3, MAX/(C4/C3));
		}
		
		/**
		 * Returns the given duration unchanged, since it is already in this unit.
		 * */
		@Override public long toMinutes(long duration)
		{
			return duration;
		}
		
		/**
		 * Equivalent to {@code HOURS.convert(duration, MINUTES)}.
		 * 
		 * @param duration The time duration in this unit to convert to hours
		 * 
		 * @return The converted duration
		 * */
		@Override public long toHours(long duration)
		{
			return duration / (C5 / C4);
		}
		
		/**
		 * Equivalent to {@code DAYS.convert(duration, MINUTES)}.
		 * 
		 * @param duration The time duration in this unit to convert to days
		 * 
		 * @return The converted duration
		 * */
		@Override public long toDays(long duration)
		{
			// C6/C4 = 1440 minutes per day, and the result truncates toward zero.
			return duration / (C6 / C4);
		}
		
		/**
		 * Computes the nanoseconds of the given duration in excess of the given milliseconds
		 * 
		 * @param d Duration in this unit
		 * @param m Whole milliseconds of the duration
		 * 
		 * @return Always zero, since this unit has no part below a millisecond
		 * */
		@Override int excessNanos(long d, long m)
		{
			return 0;
		}
	},
	
	/**
	 * Time unit representing one hour
	 */
	HOURS
	{
		/**
		 * Converts the given time duration to this unit.
		 *
		 * @param sourceDuration The time duration in the given {@code sourceUnit}
		 * @param sourceUnit The unit of the {@code sourceDuration} argument
		 * 
		 * @return The converted duration in this unit, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long convert(long sourceDuration, TimeUnit sourceUnit)
		{
			return sourceUnit.toHours(sourceDuration);
		}
		
		/**
		 * Equivalent to {@code NANOSECONDS.convert(duration, HOURS)}.
		 * 
		 * @param duration The time duration in this unit to convert to nanoseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toNanos(long duration)
		{
			// C5/C0 = 3_600_000_000_000, so hours beyond 2_562_047 saturate.
			return x(duration, C5/C0, MAX/(C5/C0));
		}
		
		/**
		 * Equivalent to {@code MICROSECONDS.convert(duration, HOURS)}.
		 * 
		 * @param duration The time duration in this unit to convert to microseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMicros(long duration)
		{
			return x(duration, C5/C1, MAX/(C5/C1));
		}
		
		/**
		 * Equivalent to {@code MILLISECONDS.convert(duration, HOURS)}.
		 * 
		 * @param duration The time duration in this unit to convert to milliseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMillis(long duration)
		{
			return x(duration, C5/C2, MAX/(C5/C2));
		}
		
		/**
		 * Equivalent to {@code SECONDS.convert(duration, HOURS)}.
		 * 
		 * @param duration The time duration in this unit to convert to seconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toSeconds(long duration)
		{
			return x(duration, C5/C3, MAX/(C5/C3));
		}
		
		/**
		 * Equivalent to {@code MINUTES.convert(duration, HOURS)}.
		 * 
		 * @param duration The time duration in this unit to convert to minutes
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMinutes(long duration)
		{
			// C5/C4 = 60, so the saturation bound is MAX/60 = 153_722_867_280_912_930 hours.
			return x(duration, C5/C4, MAX/(C5/C4));
		}
		
		/**
		 * Returns the given duration unchanged, since it is already in this unit.
		 * */
		@Override public long toHours(long duration)
		{
			return duration;
		}
		
		/**
		 * Equivalent to {@code DAYS.convert(duration, HOURS)}.
		 * 
		 * @param duration The time duration in this unit to convert to days
		 * 
		 * @return The converted duration
		 * */
		@Override public long toDays(long duration)
		{
			return duration / (C6 / C5);
		}
		
		/**
		 * Computes the nanoseconds of the given duration in excess of the given milliseconds
		 * 
		 * @param d Duration in this unit
		 * @param m Whole milliseconds of the duration
		 * 
		 * @return Always zero, since this unit has no part below a millisecond
		 * */
		@Override int excessNanos(long d, long m)
		{
			return 0;
		}
	},
	
	/**
	 * Time unit representing one day
	 */
	DAYS
	{
		/**
		 * Converts the given time duration to this unit.
		 *
		 * @param sourceDuration The time duration in the given {@code sourceUnit}
		 * @param sourceUnit The unit of the {@code sourceDuration} argument
		 * 
		 * @return The converted duration in this unit, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long convert(long sourceDuration, TimeUnit sourceUnit)
		{
			return sourceUnit.toDays(sourceDuration);
		}
		
		/**
		 * Equivalent to {@code NANOSECONDS.convert(duration, DAYS)}.
		 * 
		 * @param duration The time duration in this unit to convert to nanoseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toNanos(long duration)
		{
			// This is the tightest bound in the enum: MAX/C6 = 106_751. So 106_751 days convert
			// exactly, 106_752 days return Long.MAX_VALUE, and -106_752 days return
			// Long.MIN_VALUE.
			return x(duration, C6/C0, MAX/(C6/C0));
		}
		
		/**
		 * Equivalent to {@code MICROSECONDS.convert(duration, DAYS)}.
		 * 
		 * @param duration The time duration in this unit to convert to microseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMicros(long duration)
		{
			return x(duration, C6/C1, MAX/(C6/C1));
		}
		
		/**
		 * Equivalent to {@code MILLISECONDS.convert(duration, DAYS)}.
		 * 
		 * @param duration The time duration in this unit to convert to milliseconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMillis(long duration)
		{
			return x(duration, C6/C2, MAX/(C6/C2));
		}
		
		/**
		 * Equivalent to {@code SECONDS.convert(duration, DAYS)}.
		 * 
		 * @param duration The time duration in this unit to convert to seconds
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toSeconds(long duration)
		{
			return x(duration, C6/C3, MAX/(C6/C3));
		}
		
		/**
		 * Equivalent to {@code MINUTES.convert(duration, DAYS)}.
		 * 
		 * @param duration The time duration in this unit to convert to minutes
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toMinutes(long duration)
		{
			return x(duration, C6/C4, MAX/(C6/C4));
		}
		
		/**
		 * Equivalent to {@code HOURS.convert(duration, DAYS)}.
		 * 
		 * @param duration The time duration in this unit to convert to hours
		 * 
		 * @return The converted duration, or {@code Long.MIN_VALUE} if conversion would negatively overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
		 * */
		@Override public long toHours(long duration)
		{
			return x(duration, C6/C5, MAX/(C6/C5));
		}
		
		/**
		 * Returns the given duration unchanged, since it is already in this unit.
		 * */
		@Override public long toDays(long duration)
		{
			return duration;
		}
		
		/**
		 * Computes the nanoseconds of the given duration in excess of the given milliseconds
		 * 
		 * @param d Duration in this unit
		 * @param m Whole milliseconds of the duration
		 * 
		 * @return Always zero, since this unit has no part below a millisecond
		 * */
		@Override int excessNanos(long d, long m)
		{
			return 0;
		}
	};
	
	/**
	 * One shared instance is thrown by every base method below. Each constant overrides all of
	 * them, so it is reached only by a constant lacking an override. Because it is created once,
	 * its stack trace points at class initialisation, not at the call that threw.
	 */
	static final IllegalArgumentException abstractMethodError = new IllegalArgumentException("AbstractMethodError");
	
	/**
	 * Nanoseconds in one unit, from nanosecond (C0) to day (C6). Each is a whole multiple of every
	 * smaller one, so a ratio such as C4/C2 = 60_000 (milliseconds per minute) is exact.
	 */
	static final long C0 = 1L;
	static final long C1 = 1000L;
	static final long C2 = 1000000L;
	static final long C3 = 1000000000L;
	/**
	 * C4 = 60 × C3, C5 = 60 × C4 and C6 = 24 × C5, matching the minute, hour and day definitions
	 * in the class comment.
	 */
	static final long C4 = 60000000000L;
	static final long C5 = 3600000000000L;
	static final long C6 = 86400000000000L;
	
	/**
	 * Equal to Long.MAX_VALUE. Each bound passed to x is MAX divided by the same scale.
	 */
	static final long MAX = 9223372036854775807L;
	
	/*
	 * Multiplies the duration by the scale, saturating at Long.MAX_VALUE or Long.MIN_VALUE beyond the overflow bound
	 * */
	static long x(long duration, long scale, long overflow)
	{
		// The bound is checked before multiplying, so the product never wraps. A duration equal to
		// overflow still multiplies exactly, because overflow times scale is at most MAX. The
		// lower bound is -overflow, so the range is symmetric, and 0x8000000000000000L is
		// Long.MIN_VALUE.
		return (duration > overflow) ? 9223372036854775807L : ((duration < (-overflow)) ? 0x8000000000000000L : (duration * scale));
	}
	
	/**
     * Converts the given time duration to this unit.
     *
     * @param sourceDuration the time duration in the given {@code sourceUnit}
     * @param sourceUnit the unit of the {@code sourceDuration} argument
     * @return the converted duration in this unit,
     * or {@code Long.MIN_VALUE} if conversion would negatively
     * overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
     */
	public long convert(long sourceDuration, TimeUnit sourceUnit) throws Exception
	{
		// The base declares throws Exception, but no constant's override does. Every constant's
		// static type is TimeUnit, so any call to convert must still catch or declare Exception.
		throw abstractMethodError;
	}
	
	/**
     * Equivalent to
     * {@code NANOSECONDS.convert(duration, this)}.
     *
     * @param duration The time duration in given unit to convert to nanoseconds
     * 
     * @return the converted duration,
     * or {@code Long.MIN_VALUE} if conversion would negatively
     * overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
     */
	public long toNanos(long duration)
	{
		throw abstractMethodError;
	}
	
	/**
     * Equivalent to
     * {@code MICROSECONDS.convert(duration, this)}.
     *
     * @param duration the time duration in given unit to convert to microseconds
     * 
     * @return the converted duration,
     * or {@code Long.MIN_VALUE} if conversion would negatively
     * overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
     */
	public long toMicros(long duration)
	{
		throw abstractMethodError;
	}
	
	/**
     * Equivalent to
     * {@code MILLISECONDS.convert(duration, this)}.
     *
     * @param duration the time duration in given unit to convert to milliseconds
     * 
     * @return the converted duration,
     * or {@code Long.MIN_VALUE} if conversion would negatively
     * overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
     */
	public long toMillis(long duration)
	{
		throw abstractMethodError;
	}
	
	/**
     * Equivalent to
     * {@code SECONDS.convert(duration, this)}.
     *
     * @param duration the time duration in given unit to convert to seconds
     * 
     * @return the converted duration,
     * or {@code Long.MIN_VALUE} if conversion would negatively
     * overflow, or {@code Long.MAX_VALUE} if it would positively overflow.
     */
	public long toSeconds(long duration)
	{
		throw abstractMethodError;
	}
	
	/**
     * Equivalent to
     * {@code MINUTES.convert(duration, this)}.
     *
     * @param duration the time duration in given unit to convert to minutes
     * @return the converted duration
     */
	public long toMinutes(long duration)
	{
		throw abstractMethodError;
	}
	
	/**
     * Equivalent to
     * {@code HOURS.convert(duration, this)}.
     *
     * @param duration the time duration in given unit to convert to hours
     * @return the converted duration
     */
	public long toHours(long duration)
	{
		throw abstractMethodError;
	}
	
	/**
     * Equivalent to
     * {@code DAYS.convert(duration, this)}.
     *
     * @param duration the time duration in given unit to convert to days
     * @return the converted duration
     */
	public long toDays(long duration)
	{
		throw abstractMethodError;
	}
	
	/**
	 * This is the only abstract member, so the compiler makes each constant implement it. The
	 * convert and to* methods above fall back to throwing at run time instead.
	 */
	abstract int excessNanos(long d, long m);
}
