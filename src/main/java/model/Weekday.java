/*
 * Seven days in calendar order, Monday first, so ordinal 0 is Monday and 6 is Sunday.
 */
package model;

public enum Weekday {
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday
}
