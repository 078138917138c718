package co.torsaria.medical.data.models;

/**
 * The patient of a MEDOM request, as the server sends it.
 */
public class Patient {

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
