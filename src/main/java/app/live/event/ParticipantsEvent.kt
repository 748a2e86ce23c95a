/*
 * Event that carries the list of participant ids as strings.
 */
package app.live.event

class ParticipantsEvent(val participantIds: List<String>) : AgoraChatEvent()
