/*
 * Read-only holder of a doctor's seven weekday slots for one hospital; the class has no setters or
 * constructor, so nothing in its own code fills the fields.
 */
package co.torsaria.medical.data.models;

import kt.data.model.AgendaDay;

/**
 * A doctor's weekly hours in one hospital: one range per weekday, null on days off.
 */
public class AgendaDoctorHospitalRes {

    /**
     * Callers read each day through its getter and must handle null before using that day's range.
     */
    private AgendaDay monday;
    private AgendaDay tuesday;
    private AgendaDay wednesday;
    private AgendaDay thursday;
    private AgendaDay friday;
    private AgendaDay saturday;
    private AgendaDay sunday;

    public AgendaDay getMonday() {
        return monday;
    }

    public AgendaDay getTuesday() {
        return tuesday;
    }

    public AgendaDay getWednesday() {
        return wednesday;
    }

    public AgendaDay getThursday() {
        return thursday;
    }

    public AgendaDay getFriday() {
        return friday;
    }

    public AgendaDay getSaturday() {
        return saturday;
    }

    public AgendaDay getSunday() {
        return sunday;
    }
}
