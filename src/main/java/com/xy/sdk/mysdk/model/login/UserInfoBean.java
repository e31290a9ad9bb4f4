/*
 * Holds one user's vname, uname, password, platform and visitor flag as a plain mutable bean
 * filled through setters; toString prints every field, pwd included.
 */
package com.xy.sdk.mysdk.model.login;

public class UserInfoBean {
	/**
	 * These fields are package-private, so classes in the same package can read or write them
	 * without the accessors.
	 */
	String vname,uname,pwd,platform;
	boolean isVisitor;
	
	
	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPwd() {
		return pwd;
	}

	public String getUname() {
		return uname;
	}

	public String getVname() {
		return vname;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public boolean isVisitor() {
		return isVisitor;
	}

	public void setVisitor(boolean isVisitor) {
		this.isVisitor = isVisitor;
	}

	@Override
	public String toString() {
		return "UserInfoBean [vname=" + vname + ", uname=" + uname + ", pwd=" + pwd + ", platform=" + platform + ", isVisitor=" + isVisitor + "]";
	}
	
}
