/*
 * Defines no fields or methods, so an instance has nothing to read.
 */
package app.data.model.timetable;

public class TimetableEventModel {
}
