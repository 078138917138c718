package co.torsaria.medical.views.rdv.adapters;

/**
 * The title of a section of a list.
 */
public class HistoryRdvHeader {
    private final String title;

    public HistoryRdvHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
