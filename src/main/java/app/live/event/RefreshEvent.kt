/*
 * Event with no payload that asks chat event subscribers to refresh.
 */
package app.live.event

class RefreshEvent : AgoraChatEvent()
