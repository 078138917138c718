package co.torsaria.medical.data.service.remote.models;

/**
 * A doctor's requests about where he consults.
 */
public class EventAgendaDoctorReq {

    /**
     * A hospital a doctor proposes to add, sent in his name.
     */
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
