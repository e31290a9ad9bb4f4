/*
 * Carries one payment request's data as a mutable bean filled through setters and read through
 * getters: amount, order ids, product, role, server, guild and two extension fields. The
 * constructor sets the token, dext, role and guild strings to empty strings. The other strings
 * stay null, and the numbers stay zero, until they are set. Several accessor names differ from the
 * field they use: the Party methods use the sociaty fields, ProductName uses dpt and ProductNum
 * uses product_amount.
 */
package com.xy.sdk.mysdk.model.pay;

/**
 * 支付信息 Bean
 * 
 */
public class MPayInfo {
	/**
	 * Held as a float, so an amount such as 6.0 is exact but 0.1 is only approximated; take care
	 * when formatting it as text.
	 */
	private float dmoney;
	private int product_amount, drlevel;
	/**
	 * None of these get a constructor default, so getCurrenty, getDoid, getExt and the rest return
	 * null until their setter runs.
	 */
	private String doid, drid, drname, moid, product_id, product_desc, dext, access_token,
			currenty, dpt, dsid, ext, dsname;
	private String role_gender;
	private String role_type;
	/* 公会 */
	private String sociaty_id;
	private String sociaty_name;
	private String sociaty_rank;

	/**
	 * These seven fields start as empty strings, so their getters return "" rather than null until
	 * they are set.
	 */
	public MPayInfo() {
		access_token = "";
		dext = "";
		role_gender = "";
		role_type = "";
		sociaty_id = "";
		sociaty_name = "";
		sociaty_rank = "";
	}

	public String getCurrenty() {
		return currenty;
	}

	public void setCurrenty(String currenty) {
		this.currenty = currenty;
	}

	/**
	 * @return 支付的时候Token
	 */
	public String getAccess_token() {
		return access_token;
	}

	/**
	 * @return 支付时候设置的扩展字段
	 */
	public String getDext() {
		return dext;
	}

	/**
	 * @return 支付金额
	 */
	public float getDmoney() {
		return dmoney;
	}

	/**
	 * @return 订单号
	 */
	public String getDoid() {
		return doid;
	}

	/**
	 * @return 角色id
	 */
	public String getDrid() {
		return drid;
	}

	/**
	 * @return 角色等级
	 */
	public int getDrlevel() {
		return drlevel;
	}

	/**
	 * @return 角色名
	 */
	public String getDrname() {
		return drname;
	}

	/**
	 * @return 服务器id
	 */
	public String getDsid() {
		return dsid;
	}

	/**
	 * @return 服务器名
	 */
	public String getDsname() {
		return dsname;
	}

	/**
	 * @return 扩展字段
	 */
	public String getExt() {
		return ext;
	}

	/**
	 * @return 自己订单号
	 */
	public String getMoid() {
		return moid;
	}

	/**
	 * @return 公会id
	 */
	public String getPartyId() {
		// The three Party getters and setters are the only accessors for the sociaty_id,
		// sociaty_name and sociaty_rank fields.
		return sociaty_id;
	}

	/**
	 * @return 公会名
	 */
	public String getPartyName() {
		return sociaty_name;
	}

	/**
	 * @return 公会等级
	 */
	public String getPartyRank() {
		return sociaty_rank;
	}

	/**
	 * @return 商品描述
	 */
	public String getProductDesc() {
		return product_desc;
	}

	/**
	 * @return 商品编号
	 */
	public String getProductId() {
		return product_id;
	}

	/**
	 * @return 商品名
	 */
	public String getProductName() {
		// The product name is kept in dpt; there is no separate name field.
		return dpt;
	}

	/**
	 * @return 商品个数
	 */
	public int getProductNum() {
		return product_amount;
	}

	/**
	 * @return 角色性别
	 */
	public String getRoleGender() {
		return role_gender;
	}

	/**
	 * @return 角色职业
	 */
	public String getRoleType() {
		return role_type;
	}

	/**
	 * @param access_token
	 *            设置Token
	 */
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	/**
	 * @param dext
	 *            设置支付调用时候的扩展字段
	 */
	public void setDext(String dext) {
		this.dext = dext;
	}

	/**
	 * @param dmoney
	 *            设置支付金额
	 */
	public void setDmoney(float dmoney) {
		this.dmoney = dmoney;
	}

	/**
	 * @param doid
	 *            设置订单号
	 */
	public void setDoid(String doid) {
		this.doid = doid;
	}

	/**
	 * @param drid
	 *            设置角色id
	 */
	public void setDrid(String drid) {
		this.drid = drid;
	}

	/**
	 * @param drlevel
	 *            设置角色等级
	 */
	public void setDrlevel(int drlevel) {
		this.drlevel = drlevel;
	}

	/**
	 * @param drname
	 *            设置角色名
	 */
	public void setDrname(String drname) {
		this.drname = drname;
	}

	/*
	 * 服务器id
	 */
	public void setDsid(String dsid) {
		this.dsid = dsid;
	}

	/*
	 * 服务器名
	 */
	public void setDsname(String dsname) {
		this.dsname = dsname;
	}

	/**
	 * ext and dext are separate fields, so setting one leaves the other unchanged.
	 */
	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}

	public void setPartyId(String sociaty_id) {
		this.sociaty_id = sociaty_id;
	}

	public void setPartyName(String sociaty_name) {
		this.sociaty_name = sociaty_name;
	}

	public void setPartyRank(String sociaty_rank) {
		this.sociaty_rank = sociaty_rank;
	}

	public void setProductDesc(String product_desc) {
		this.product_desc = product_desc;
	}

	public void setProductId(String product_id) {
		this.product_id = product_id;
	}

	public void setProductName(String dpt) {
		this.dpt = dpt;
	}

	public void setProductNum(int product_amount) {
		this.product_amount = product_amount;
	}

	public void setRoleGender(String role_gender) {
		this.role_gender = role_gender;
	}

	public void setRoleType(String role_type) {
		this.role_type = role_type;
	}

	public void showStringLog() {

	}
}
