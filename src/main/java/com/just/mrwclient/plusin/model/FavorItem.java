/*
 * Holds one favourite train as an id, a train code and its from and to stations. The constructor
 * sets them once and they are only read afterwards, and the fixed serialVersionUID keeps
 * serialized copies compatible.
 */
package com.just.mrwclient.plusin.model;

import java.io.Serializable;

/** 收藏的车次，MY_FAVOR表的一行 */
public class FavorItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String trainCode;
	private String fromStation;
	private String toStation;

	public FavorItem(int id, String trainCode, String fromStation, String toStation) {
		this.id = id;
		this.trainCode = trainCode;
		this.fromStation = fromStation;
		this.toStation = toStation;
	}

	public int getId() {
		return id;
	}

	public String getTrainCode() {
		return trainCode;
	}

	public String getFromStation() {
		return fromStation;
	}

	public String getToStation() {
		return toStation;
	}
}
