// Stand-in for the multiplayer client's event class (the client is not served by any registry
// here); the listeners only pass it on.
package com.beltenor.app42.gaming.multiplayer.client.events;

public class LiveRoomInfoEvent {
}
