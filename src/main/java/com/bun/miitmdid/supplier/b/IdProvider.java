/*
 * Holds an Android Context and four identifier strings, but every method it declares apart from
 * the constructor is native, so the lookups, support checks and shutdown all run outside Java.
 */
package com.bun.miitmdid.supplier.b;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class IdProvider implements IdSupplier
{
	private Context context;
	/**
	 * The flag starts false and the identifier fields start as empty strings rather than null; no
	 * Java code in this class assigns them afterwards.
	 */
	private boolean initialized = false;
	private String aaid = ""; 
 	private String vaid = "";
	private String oaid = ""; 
	private String udid = "";
	
    /**
     * Only stores the context; no identifier is loaded during construction.
     */
    public IdProvider(Context context){
		this.context = context;
    }

	//本地实现的静态辅助方法
	static native Context access$2900(IdProvider provider);

	static native String access$3000(IdProvider provider, String value);

	static native boolean access$3100(IdProvider provider, boolean value);

	static native String access$3200(IdProvider provider);

	static native boolean access$3300(IdProvider provider);

	//初始化方法, 传入回调接口对象
	@Override
	public native void a(final SupplierListener func);

	@Override
	public native boolean b();

	@Override
	public native boolean isSupported();
	
	@Override
	public native String getAAID();

	@Override
	public native String getOAID();

	@Override
	public native String getUDID();

	@Override
	public native String getVAID();
	
	@Override
	public native void shutDown();

}
