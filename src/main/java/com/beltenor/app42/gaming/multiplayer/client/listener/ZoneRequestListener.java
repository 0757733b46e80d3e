/*
 * Defines the callbacks for zone-level request results. Room creation and deletion report a
 * RoomEvent. Room listing, online users and matched rooms each have their own event type. Live
 * user info and custom user data both report a LiveUserInfoEvent.
 */
package com.beltenor.app42.gaming.multiplayer.client.listener;

import com.beltenor.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.beltenor.app42.gaming.multiplayer.client.events.RoomEvent;

public interface ZoneRequestListener {
	public void onCreateRoomDone(RoomEvent eventObj);
	public void onDeleteRoomDone(RoomEvent eventObj);
	public void onGetAllRoomsDone(AllRoomsEvent eventObj);
	public void onGetOnlineUsersDone(AllUsersEvent eventObj);
	public void onGetMatchedRoomsDone(MatchedRoomsEvent eventObj);
	public void onGetLiveUserInfoDone(LiveUserInfoEvent eventObj);
	public void onSetCustomUserDataDone(LiveUserInfoEvent eventObj);
}
