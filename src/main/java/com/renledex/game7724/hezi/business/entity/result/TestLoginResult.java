/*
 * Holds seven values that the base reflection reads from the data object: name, value, domain and
 * path as strings, expire as an int, and secure and httpOnly as booleans. It does not override
 * parseData, so success comes straight from the server code check in parseResult.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

public final class TestLoginResult extends ABResult<TestLoginResult> {
	/**
	 * When data is parsed, missing keys give empty strings for the text fields, 0 for expire and
	 * false for the two flags; if data was empty these fields stay at their Java defaults.
	 */
	@ResultValueInject(name = "name")
	private String name;

	@ResultValueInject(name = "value")
	private String value;

	@ResultValueInject(name = "domain")
	private String domain;

	@ResultValueInject(name = "expire")
	private int expire;

	@ResultValueInject(name = "path")
	private String path;

	@ResultValueInject(name = "secure")
	private boolean secure;

	@ResultValueInject(name = "httpOnly")
	private boolean httpOnly;

	public String getName() {
		return name;
	}

	public TestLoginResult setName(String name) {
		this.name = name;
		return this;
	}

	public String getValue() {
		return value;
	}

	public TestLoginResult setValue(String value) {
		this.value = value;
		return this;
	}

	public String getDomain() {
		return domain;
	}

	public TestLoginResult setDomain(String domain) {
		this.domain = domain;
		return this;
	}

	public int getExpire() {
		return expire;
	}

	public TestLoginResult setExpire(int expire) {
		this.expire = expire;
		return this;
	}

	public String getPath() {
		return path;
	}

	public TestLoginResult setPath(String path) {
		this.path = path;
		return this;
	}

	public boolean isSecure() {
		return secure;
	}

	public TestLoginResult setSecure(boolean secure) {
		this.secure = secure;
		return this;
	}

	public boolean isHttpOnly() {
		return httpOnly;
	}

	public TestLoginResult setHttpOnly(boolean httpOnly) {
		this.httpOnly = httpOnly;
		return this;
	}

	@Override
	public String toString() {
		// Unlike the base toString, this omits seccuss, code, msg and data.
		return "TestLoginResult{" + "name='" + name + '\'' + ", value='"
				+ value + '\'' + ", domain='" + domain + '\'' + ", expire="
				+ expire + ", path='" + path + '\'' + ", secure=" + secure
				+ ", httpOnly=" + httpOnly + '}';
	}

	@Override
	protected TestLoginResult thisObj() {
		return this;
	}
}
