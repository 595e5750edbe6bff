/*
 * Converts game quantities to and from gems by linear interpolation between fixed breakpoint
 * tables, and turns seconds into a "Xd Xh Xm Xs" string. Each method takes its own tables and
 * keeps no state, so the methods can be called in any order. The two resource converters split
 * amounts above a storage limit into full storages plus a remainder and price these by recursion.
 * Most methods return 0 for empty input and -1 when an exception is caught.
 */
package com.miriria.coc.modx.gems;

public class Util
{
	public static final int TYPE_GEM_ALL= 0;
	public static final int TYPE_CE_TO_GEM= 1;
	public static final int TYPE_DE_TO_GEM= 2;
	public static final int TYPE_GEM_TO_TIME= 3;
	public static final int TYPE_GEM_TO_USD= 4;
	public static final int TYPE_TIME_TO_GEM= 5;
	/**
	 * Finds the first breakpoint at or above the amount and interpolates gems from the previous
	 * breakpoint, then rounds. For example, 550 lies in the 100–1000 segment: (550-100)/(900/4)+1
	 * = 3 gems. Amounts up to 100 always cost 1 gem.
	 */
	public static double doCalcResourceToGems(double resources)
	{
		try
		{
			double[] ranges = new double[]{100,1000,10000,100000,1000000,10000000};
			double[] gems = new double[]{1,5,25,125,600,3000};
			double storagemax = 8001000;
			double x = 0;
			x = resources;
			if (resources<=0)
			{
				return 0;
			}
			

			if (x <= ranges[0])
		
			{
				x = gems[0];
			}
			else  {
					boolean m = false;
					// The loop stops before the last index, so amounts above 1,000,000 fall
					// through to the storage handling below.
					for(int i=1; i<ranges.length - 1; i++ )
					{
						if (x <= ranges[i])
						{
						    m = true;
							x = Math.round( (x-ranges[i-1])/( (ranges[i] - ranges[i-1])/(gems[i] - gems[i-1]))  + gems[i-1] );
							break;
						}
					}
					if (!m) {
						
						// Up to storagemax the 1,000,000–10,000,000 segment applies, at 3750
						// resources per gem, so 8,001,000 costs 2467. For 16,002,000 the remainder
						// is 0 and prices at 0, and the two full storages make 4934.
						if (x<=storagemax)
						{
							System.out.println("2" + ranges.length);
							x = Math.round( (x-ranges[ranges.length - 2])/( (ranges[ranges.length - 1] - ranges[ranges.length - 2])/(gems[gems.length - 1] - gems[gems.length - 2]))  + gems[gems.length - 2] );
						} 
						else {
							System.out.println("3");
							// beyond one full storage: price the remainder plus each full storage
							x = doCalcResourceToGems(x % storagemax) + Math.floor(x / storagemax) * doCalcResourceToGems(storagemax);
						}
					}
				}
			return x;
		
		}catch(Exception ex)
			{
				// -1 marks any exception thrown during the calculation.
				return -1;
			}
	}

	/**
	 * Uses the same interpolation as doCalcResourceToGems with a scale a thousand times smaller
	 * and a storage of 200,000. For example, 50 lies in the 10–100 segment: (50-10)/(90/20)+5 =
	 * 13.9, which rounds to 14.
	 */
	public static double doCalcDarkElixirToGems(double resources)
	{
		try
		{
			double[] ranges = new double[]{1,10,100,1000,10000,100000};

			double[] gems = new double[]{1,5,25,125,600,3000};

			double storagemax = 200000;
			double x;
			x = resources;
			if (resources<=0)
			{
				return 0;
			}
			

			if (x <= ranges[0])
			{
				x = gems[0];
			}
			else {
				
				boolean m = false;
				for(int i=1; i<ranges.length - 1; i++ )
				{
					if (x <= ranges[i])
					{
					    m = true;
						x = Math.round( (x-ranges[i-1])/( (ranges[i] - ranges[i-1])/(gems[i] - gems[i-1]))  + gems[i-1] );
						break;
					}
				}
				if (!m) {
					// Between 100,000 and 200,000 the 10,000–100,000 slope is extended past 3000
					// gems, so 200,000 costs 5667. Anything larger is split into full storages
					// plus a remainder.
					if (x <= storagemax)
					{
						x = Math.round( (x-ranges[ranges.length - 2])/( (ranges[ranges.length - 1] - ranges[ranges.length - 2])/(gems[gems.length - 1] - gems[gems.length - 2]))  + gems[gems.length - 2] );
					}
					else{
						x = doCalcDarkElixirToGems(x % storagemax) + Math.floor(x / storagemax) * doCalcDarkElixirToGems(storagemax);
					}
				}
				
			}
			
			return x;
		}catch(Exception ex)
		{
			return -1;
		}

	}

	/**
	 * Uses 1-based seconds inside the segment and rounds up. For 3600 seconds: ceil(3541*19/3540)
	 * = 20, and 20+1-1 = 20 gems. For 247 seconds: ceil(188*19/3540) = 2, which gives 2 gems.
	 */
	public static double doCalcTimeToGems(double seconds)
	{
		try
		{
			double[] timerange = new double[]{60,3600,86400,604800};

			double[] gemsrange = new double[]{1,20,260,1000};
			
			if (seconds<=0)
			{
				return 0;
			}
			// minimum 1 gems
			if (seconds<=246)
			{
				return gemsrange[0];
			}
			
			// above the last range the last range's slope is used
			int idx = 3;
			
			// The loop starts at 1 because anything that reaches it is already above 246 and
			// therefore above the first 60-second breakpoint.
			for(int i =1; i<timerange.length; i++)
			{
				if (seconds <= timerange[i])
				{
					idx = i;
					break;
				}
					
			}
			// calculate gem               (value to find - lower value of found range)                        (upper value of found range)
			double mgems = Math.ceil((1 + seconds - timerange[idx-1]) * (gemsrange[idx] - gemsrange[idx-1]) / (timerange[idx] - timerange[idx-1]));
			// add upper value of lower range
			return mgems + gemsrange[idx-1] - 1;

		}
		catch (Exception ex)
		{
			return -1;
		} 
	} 
	/**
	 * Prices gems greedily. The largest pack is bought whenever more than twice the next smaller
	 * pack remains, and the rest is covered by recursion. For 3000: 3000 > 2400 buys the 2500 pack
	 * for 19.99, and the remaining 500 falls to the smallest pack for 4.99, 24.98 in total. Each
	 * call removes at least 500 gems, so the recursion ends.
	 */
	public static double doCalcGemToCash(double gemsinput)
	{
		try
		{
			// Inputs above this cap return -1 before any pricing.
			if (gemsinput > 291878500)
			{
				return -1;
			}
			
			double[] cost = new double[]{4.99,9.99,19.99,49.99,99.99};
			double[] gems = new double[]{500,1200,2500,6500,14000};
			
			double gemsremainder = gemsinput;

			if (gemsremainder <= 0)
			{
				return 0;
			}
			// try to iterate from ranges definded
			for(int i =gems.length - 1; i>0; i--)
			{
				// check if gems larger than twice of gems pack to minimize
				if (gemsremainder > gems[i-1]*2)
				{
					return cost[i] + doCalcGemToCash(gemsremainder - gems[i]);
					
				}
			}
			// finally lower than twice of lowest pack
			return cost[0] + doCalcGemToCash(gemsremainder - gems[0]);
		}
		catch (Exception ex)
		{}
		// Reached only when the try block throws.
		return -1;
	}
	/**
	 * Turns gems back into seconds using the same segments as doCalcTimeToGems. For example, 20
	 * gems gives ceil(1*82800/240+3600)-1 = 3944 seconds, and doCalcTimeToGems maps 3944 back to
	 * 20. Only exactly 0 returns 0. Any other value up to 1, negative values included, returns
	 * 246.
	 */
	public static double doCalcGemsToTime(double gems)
	{
		try
		{
			double[] timerange = new double[]{60,3600,86400,604800};

			double[] gemsrange = new double[]{1,20,260,1000};
			if (gems==0)
			{
				return 0;
			}
			// minimum 1 gems
			if (gems<=gemsrange[0])
			{
				return 246;
			}
			// find the range before determine output


			if (gems+1<=gemsrange[1])
			{
				return Math.ceil((gems+1-gemsrange[0]) * ((timerange[1]-timerange[0])/(gemsrange[1]-gemsrange[0])) + timerange[0]) - 1;
			}else
			if (gems+1<=gemsrange[2])
			{
				return Math.ceil((gems+1-gemsrange[1]) * ((timerange[2]-timerange[1])/(gemsrange[2]-gemsrange[1])) + timerange[1]) - 1;
			}else
			{
				return Math.ceil((gems+1-gemsrange[2]) * ((timerange[3]-timerange[2])/(gemsrange[3]-gemsrange[2])) + timerange[2]) - 1;
			}
			
		}catch (Exception ex)
		{
			return -1; 
		}
	} 
	/**
	 * Repeats the doCalcGemsToTime calculation inline and formats the result. "N/A" stays in place
	 * if anything throws.
	 */
	public static String doCalcGemsToTimeString(double gems)
	{
		String rs = "N/A";
		try
		{
			double timeSeconds;
			double[] timerange = new double[]{60,3600,86400,604800};
			double[] gemsrange = new double[]{1,20,260,1000};
			if (gems==0)
			{
				timeSeconds = 0;
			}else{
				// minimum 1 gems
				if (gems<=gemsrange[0])
				{
					timeSeconds = 246;
				}else{
					// find the range before determine output
					if (gems+1<=gemsrange[1])
					{
						timeSeconds = Math.ceil((gems+1-gemsrange[0]) * ((timerange[1]-timerange[0])/(gemsrange[1]-gemsrange[0])) + timerange[0]) - 1;
					}else
					if (gems+1<=gemsrange[2])
					{
						timeSeconds = Math.ceil((gems+1-gemsrange[1]) * ((timerange[2]-timerange[1])/(gemsrange[2]-gemsrange[1])) + timerange[1]) - 1;
					}else
					{
						timeSeconds = Math.ceil((gems+1-gemsrange[2]) * ((timerange[3]-timerange[2])/(gemsrange[3]-gemsrange[2])) + timerange[2]) - 1;
					}
				}
			}
			rs = getTimeString(timeSeconds);	
		}catch (Exception ex)
		{

		}
		return rs;
	} 
	/**
	 * Peels off days, hours and minutes with floor and modulo, and the rest is seconds. For
	 * example, 3944 gives "0d 1h 5m 44s". "%,.0f" adds locale grouping and rounds any fractional
	 * seconds.
	 */
	public static String getTimeString(double seconds_params)
	{
		String rs = "N/A";
		double seconds = seconds_params;
		try
		{
			double days = Math.floor(seconds/(24 *3600));
			seconds = seconds % (24 *3600) ;
			double hour = Math.floor(seconds/3600);
			seconds = seconds % 3600 ;
			double minute = Math.floor(seconds/60);
			seconds = seconds % 60 ;
			rs = String.format("%sd %sh %sm %ss", String.format("%1$,.0f", days), String.format("%1$,.0f", hour), String.format("%1$,.0f", minute),String.format("%1$,.0f", seconds));
		}
		catch(Exception ex)
		{
			
		}
		return rs;
	}


}
