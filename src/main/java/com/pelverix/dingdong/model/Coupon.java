/*
 * Read-only coupon record: ids, three long time values, status and the man and jian ints, each
 * with a getter; there are no setters or constructor, so values are filled from outside these
 * methods.
 */
package com.pelverix.dingdong.model;

public class Coupon
{
	private int couponitemid;
	private long endtime;
	private long gettime;
	private long id;
	private int jian;
	private int man;
	private long starttime;
	private int status;

	public int getCouponitemid()
	{
		return couponitemid;
	}

	public long getEndtime()
	{
		return endtime;
	}

	public long getGettime()
	{
		return gettime;
	}

	public long getId()
	{
		return id;
	}

	public int getJian()
	{
		return jian;
	}

	public int getMan()
	{
		return man;
	}

	public long getStarttime()
	{
		return starttime;
	}

	public int getStatus()
	{
		return status;
	}
}
