package co.torsaria.medical.data.service.remote.models;

/**
 * A doctor's place of consultation, as the doctor sets it up: the hospital and who answers there
 * (the secretary, or none).
 */
public class EventAgendaDoctorReq {

    private String hospitalName;
    private Secretary secretary;

    public EventAgendaDoctorReq(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setSecretary(Secretary secretary) {
        this.secretary = secretary;
    }

    public static class Secretary {
        private final String phone;
        private final String name;
        private final String firstName;

        public Secretary(String phone, String name, String firstName) {
            this.phone = phone;
            this.name = name;
            this.firstName = firstName;
        }
    }

    /** A hospital a doctor proposes to add to the directory. */
    public static class NewHospital {
        private String doctorID;

        public String getDoctorID() {
            return doctorID;
        }

        public void setDoctorID(String doctorID) {
            this.doctorID = doctorID;
        }
    }
}
