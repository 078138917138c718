package co.torsaria.medical.data.models;

/**
 * A hospital a doctor works in.
 */
public class DoctorHospital {

    private String name;

    public String getName() {
        return name;
    }
}
