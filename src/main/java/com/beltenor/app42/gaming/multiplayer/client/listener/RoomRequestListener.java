/*
 * Defines the callbacks for room request results. Subscribe, unsubscribe, join and leave report a
 * RoomEvent. Property lock and unlock report only a result byte. Property updates, custom room
 * data and live room info report a LiveRoomInfoEvent.
 */
package com.beltenor.app42.gaming.multiplayer.client.listener;

import com.beltenor.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomEvent;

public interface RoomRequestListener {
	public void onSubscribeRoomDone(RoomEvent eventObj);
	public void onUnSubscribeRoomDone(RoomEvent eventObj);
	public void onJoinRoomDone(RoomEvent eventObj);
	public void onLeaveRoomDone(RoomEvent eventObj);
	public void onLockPropertiesDone(byte result);
	public void onUnlockPropertiesDone(byte result);
    public void onUpdatePropertyDone(LiveRoomInfoEvent eventObj);
    public void onSetCustomRoomDataDone(LiveRoomInfoEvent eventObj);
    public void onGetLiveRoomInfoDone(LiveRoomInfoEvent eventObj);
}
