/*
 * Base for typed results of a server call. parseResult takes the raw response bytes and reads a
 * JSON envelope with code, msg and data. On server code 1 it hands the data string to parseData.
 * Subclasses supply thisObj so the chained setters return the concrete type. They either override
 * parseData or rely on the default, which copies JSON values into fields marked @ResultValueInject
 * by reflection. The code string starts with 0_ after a local failure and with 1_ plus the server
 * code once a reply was read.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;
import com.renledex.game7724.hezi.business.entity.RequestBody;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的结果
 */
public abstract class ABResult<T extends ABResult> {
	/**
	 * 请求是否成功
	 */
	protected boolean seccuss;

	/**
	 * msg响应码:0_-1表示没有请求到服务器,1_0表示请求到服务器，请求的结果：操作/解析结果
	 */
	// result_code
	protected String code = "0_-1";

	/**
	 * 请求/解析出现的消息
	 */
	protected String msg;

	/**
	 * 成功返回的数据
	 */
	protected String data;

	/**
	 * 请求返回的byteDatas
	 */
	protected byte[] byteDatas;
	/**
	 * 请求的参数
	 */
	protected RequestBody params;

	public boolean isSeccuss() {
		return seccuss;
	}

	public T setSeccuss() {
		this.seccuss = true;
		return thisObj();
	}

	public T setSeccuss(boolean seccuss) {
		this.seccuss = seccuss;
		return thisObj();
	}

	public T setFail() {
		this.seccuss = false;
		return thisObj();
	}

	public String getCode() {
		return code;
	}

	public T setCode(String code) {

		this.code = code;
		return thisObj();
	}

	public String getMsg() {
		return msg;
	}

	public T setMsg(String msg) {
		this.msg = msg;
		return thisObj();
	}

	public T setMsg(Exception e) {
		this.msg = e == null ? "Exception" : e.toString();
		return thisObj();
	}

	public String getData() {
		return data;
	}

	public T setData(String data) {
		this.data = data;
		return thisObj();
	}

	public byte[] getByteDatas() {
		return byteDatas;
	}

	public T setByteDatas(byte[] byteDatas) {
		this.byteDatas = byteDatas;
		return thisObj();
	}

	/**
	 * Each subclass returns this here; the fluent setters and the reflective writes both depend on
	 * it being the same object.
	 */
	protected abstract T thisObj();

	public String toString() {
		StringBuilder builder = new StringBuilder(" {");
		builder.append("seccuss=").append(seccuss).append(", code=")
				.append(code).append(", msg='").append(msg).append('\'')
				.append(", data='").append(data).append('\'').append("}");
		return builder.toString();
	}

	/**
	 * 返回子类的字段名称
	 *
	 * @return
	 */
	protected Map<Field, String> getResultKey() {
		Class<?> clazz;
		Field[] declaredFields;
		// When the concrete class extends ABResult directly, its own fields are scanned; for a
		// deeper subclass the fields of its immediate parent are scanned instead, so fields
		// declared on the deeper class are not picked up.
		if (ABResult.class.getName().equals(
				thisObj().getClass().getSuperclass().getName())) {
			// 说明是没有子类的成员字段
			clazz = thisObj().getClass();
			declaredFields = clazz.getDeclaredFields();
		} else {
			clazz = thisObj().getClass().getSuperclass();
			declaredFields = clazz.getDeclaredFields();
		}
		Map<Field, String> resultKeys = new HashMap<>();
		if (declaredFields == null || declaredFields.length == 0) {
			return resultKeys;
		}

		for (Field filed : declaredFields) {
			// Opened here so parseData can write private fields; the map value is the JSON key
			// named by the annotation.
			filed.setAccessible(true);
			ResultValueInject annotation = filed
					.getAnnotation(ResultValueInject.class);
			if (annotation != null) {
				resultKeys.put(filed, annotation.name());
			}
		}
		return resultKeys;

	}

	/**
	 * 解析基础的返回结果
	 *
	 * @param bt
	 * @return this
	 */
	public T parseResult(byte[] bt) {
		this.byteDatas = bt;
		try {
			// Decodes with the platform default charset; a null array throws and lands in the
			// general catch.
			JSONObject obj = new JSONObject(new String(bt));
			// A missing or non-numeric code reads as 0.
			this.code = String.valueOf(obj.optInt("code"));
			this.msg = obj.optString("msg");

			// Any code other than 1 marks failure, e.g. server code 0 stores 1_0 and skips data,
			// while code 1 stores 1_1, sets success and goes on to parse data.
			if (!"1".equals(code)) {
				this.setFail();
				this.setCode("1_" + code);
				return thisObj();
			}
			this.setCode("1_" + code);
			this.setSeccuss();
			// Subclass parseData runs after success is set, so it can read isSeccuss or overwrite
			// it.
			this.data = obj.optString("data");
			this.parseData();

		} catch (JSONException e) {
			// 解析json异常
			e.printStackTrace();
			// Unparsable JSON, like any other failure here, resets the code to 0_-1 so callers can
			// tell a local failure from a server reply.
			this.setCode("0_-1").setFail().setMsg("解析json异常");
		} catch (Exception e) {
			// 解析json异常
			this.setCode("0_-1").setFail().setMsg(e);
		}

		return this.thisObj();
	}

	/**
	 * 解析返回的数据，子类重写,实现各自的业务！
	 */
	protected T parseData() {
		try {
			Map<Field, String> resultKeys = this.getResultKey();
			// With no annotated fields, or with empty data, nothing is touched and the success
			// flag set by parseResult stands.
			if (resultKeys.size() == 0) {
				return thisObj();
			}
			if (this.data == null || this.data.trim().isEmpty()) {
				return thisObj();
			}
			JSONObject obj = new JSONObject(this.data);
			T instance = thisObj();

			for (Map.Entry<Field, String> entry : resultKeys.entrySet()) {
				Field field = entry.getKey();
				field.setAccessible(true);
				Class<?> fieldType = field.getType();
				String resultKey = entry.getValue();
				// Each field has its own try, so one bad value does not stop the rest; missing
				// keys get the opt defaults: 0 for integers, NaN for float and double, false for
				// booleans.
				try {
					if (fieldType.equals(Long.class)
							|| fieldType.equals(long.class)) {
						field.setLong(instance, obj.optLong(resultKey));

					} else if (fieldType.equals(Integer.class)
							|| fieldType.equals(int.class)) {
						field.setInt(instance, obj.optInt(resultKey));
					} else if (fieldType.equals(Double.class)
							|| fieldType.equals(double.class)) {
						field.setDouble(instance, obj.optDouble(resultKey));
					} else if (fieldType.equals(Float.class)
							|| fieldType.equals(float.class)) {
						field.setFloat(instance, (float) obj.optDouble(resultKey));
					} else if (fieldType.equals(Short.class)
							|| fieldType.equals(short.class)) {
						field.setShort(instance, (short) obj.optInt(resultKey));
					} else if (fieldType.equals(Boolean.class)
							|| fieldType.equals(boolean.class)) {
						field.setBoolean(instance, obj.optBoolean(resultKey));
					} else if (fieldType.equals(Byte.class)
							|| fieldType.equals(byte.class)) {
						// Narrowing casts wrap around: a JSON value of 300 stored in a byte field
						// becomes 44.
						field.setByte(instance, (byte) obj.optInt(resultKey));
					} else if (fieldType.equals(char.class)) {
						String value = obj.optString(resultKey);
						// An empty or missing string gives a space, since charAt(0) needs one
						// character.
						value = value == null || value.length() == 0 ? " "
								: value;
						field.setChar(instance, value.charAt(0));
						// 增加对String的处理
					} else if (fieldType.equals(String.class)) {
						field.set(this, obj.optString(resultKey));

						// 接受数据对象的时候，必须定义成原先的那个对应类型，而不是字符串（因为obj.opt(resultKey)得到的可能是一个对象，或者是一个字符串)
					} else {
						// The raw opt value is stored, so the field type must match what org.json
						// returns, such as JSONObject, JSONArray or a boxed number; a mismatch
						// throws and is only printed.
						field.set(instance, obj.opt(resultKey));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			// 解析json异常
			e.printStackTrace();
			this.setCode("0_-1").setFail().setMsg("解析json异常");
		} catch (Exception e) {
			// 解析json异常
			e.printStackTrace();
			this.setCode("0_-1").setFail().setMsg(e);
		}

		return this.thisObj();
	}

}
