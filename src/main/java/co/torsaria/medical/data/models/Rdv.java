package co.torsaria.medical.data.models;

/**
 * An appointment as the older update call answers it.
 */
public class Rdv {
}
