/*
 * Base message codes, each a separate multiple of 0x100 from 0x100 to 0xA00, so a base plus an
 * offset below 0x100 stays inside its own block.
 */
package com.brarevio.alwaysnbbusinessbase.constant;

public class Constant {
	
	/**
	 * 0x100 is 256; the feature bases below are declared out of numeric order but none repeats.
	 */
	public static final int ERROR = 0X100;					//系统错误类型
	
	public static final int USER = 0X200;					//用户
	public static final int HOME = 0X300;					//首页
	public static final int JUMP = 0X400;					//跳转结果
	public static final int SNS = 0X800;					//SNS动态
	
	public static final int BUY = 0X500;					//购买优惠券
	public static final int COUPON = 0X700;					//优惠券
	public static final int ORDER = 0X600;					//订单
	
	public static final int COMPANY = 0XA00;				//共享办公
	public static final int RENT = 0X900;					//短租信息
}
