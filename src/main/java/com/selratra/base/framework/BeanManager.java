/*
 * Fans each Activity lifecycle event out to every registered IBean, so the activity forwards to
 * one object instead of many. Beans receive each event in the order they were added, with the same
 * arguments.
 */
package com.selratra.base.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class BeanManager implements IBean{
	/**
	 * add does not check for duplicates, so a bean added twice receives every event twice. remove
	 * relies on ArrayList.remove(Object), which drops only the first match by equals().
	 */
	protected ArrayList<IBean> beanList = new ArrayList<IBean>();
	public void add(IBean bean)
	{
		beanList.add(bean);
	}
	public void remove(IBean bean)
	{
		beanList.remove(bean);
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// The index loop re-reads size() on each pass, so a bean added during dispatch is reached
		// in the same pass.
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onCreate(activity, savedInstanceState);
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onDestroy(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onPause(activity);
		}
	}

	/**
	 * Permission results carry no Activity and are not filtered. Every bean therefore sees every
	 * request code, including codes that another bean issued.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onRestart(Activity activity) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onRestart(activity);
		}
	}

	@Override
	public void onRestoreInstanceState(Activity activity,
			Bundle savedInstanceState) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onRestoreInstanceState(activity, savedInstanceState);
		}
	}

	@Override
	public void onResume(Activity activity) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onResume(activity);
		}
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onSaveInstanceState(activity, outState);
		}
	}

	@Override
	public void onStart(Activity activity) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onStart(activity);
			
		}
	}

	@Override
	public void onStop(Activity activity) {
		for(int i=0;i<beanList.size();i++)
		{
			IBean bean = beanList.get(i);
			bean.onStop(activity);
		}
		
	}
}
