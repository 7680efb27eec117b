/*
 * Defines a Volley request that delivers the reply body as a plain String to a single listener,
 * with an optional form-parameter map for POSTs. The constructor gives each request one shared tag
 * and turns off retries. parseNetworkResponse converts the raw bytes to text, and deliverResponse
 * hands that text to the listener.
 */
package com.cynedex.cizuo.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public final class StringRequest extends Request<Object> {

	// 响应监听器对象
	private Response.Listener listener;
	// 请求参数
	private Map params;

	/**
	 * 构造函数
	 * 
	 * @param method
	 *            HTTP请求方式
	 * @param url
	 *            URL地址
	 * @param params
	 *            请求参数键值对
	 * @param listener
	 *            回应监听器
	 * @param errorListener
	 *            错误监听器
	 */
	public StringRequest(int method, String url, Map params,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.params = params;
		// 设置请求队列的标签
		setTag("wpw_volley_request_queue_tag");
		// 设置重发机制，不进行失败重发
		DefaultRetryPolicy noRetry = new DefaultRetryPolicy(4000, 0, 0.0f);
		// 4000 is the timeout in milliseconds and the backoff multiplier is 0, so a request slower
		// than four seconds fails without retry. Because each request carries the same tag,
		// cancelling that tag on the queue cancels all of them.
		setRetryPolicy(noRetry);
	}

	/**
	 * 回应请求处理
	 * 
	 * @param response
	 *            回应结果
	 */
	protected void deliver(String response) {

		// 调用侦听器的onResponse方法处理回应结果
		listener.onResponse(response);
	}

	/**
	 * Volley calls this with the String built in parseNetworkResponse, so the cast always matches.
	 */
	@Override
	protected void deliverResponse(Object response) {
		deliver((String) response);
	}

	@Override
	protected Map getParams() throws com.android.volley.AuthFailureError {

		if (params != null) {

			// 如果参数不为空，则直接返回
			return params;

		} else {

			// 否则返回父类的默认参数
			return super.getParams();
		}
	}

	/**
	 * The body bytes are decoded with the platform default charset rather than the charset in the
	 * response headers; on Android that default is UTF-8.
	 */
	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {

		// 从网络数据包中生成字符串内容数据并生成响应结果对象返回
		return Response.success(new String(response.data),
				HttpHeaderParser.parseCacheHeaders(response));
	}

}
