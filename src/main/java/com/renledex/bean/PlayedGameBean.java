/*
 * Holds one played game's stats and links. Ranking, play count and score are kept as strings,
 * while the time since last opening is a long; every field stays null or zero until set.
 */
package com.renledex.bean;

public class PlayedGameBean {

	private String ranking; // 游戏排名

	private String times;// 游戏次数

	private String name; // 游戏名

	private long time;// 离上次打开时间
	
	private String url;// URL
	
	private String score;// 游戏分数
	
	private String img;// 图片地址

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRanking() {
		return ranking;
	}

	public String getTimes() {
		return times;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	


}
