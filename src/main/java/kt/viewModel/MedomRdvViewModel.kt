/*
 * Declares an empty ViewModel with no state or methods.
 */
package kt.viewModel

import androidx.lifecycle.ViewModel

class MedomRdvViewModel : ViewModel() {



}
