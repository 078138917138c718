package co.torsaria.medical.presenters.rdv;

import co.torsaria.medical.presenters.BasePresenter;

/**
 * Presenter of the date and hour choice. ChooseDateHourFragment keeps a field of this type and
 * does its work itself.
 */
public class SelectDateHourPresenter extends BasePresenter {
}
