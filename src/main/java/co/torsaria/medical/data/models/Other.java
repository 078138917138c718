package co.torsaria.medical.data.models;

/**
 * The relative an appointment is booked for, when it is not for the account holder.
 */
public class Other {

    private String fullName;
    private String phoneNumber;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
