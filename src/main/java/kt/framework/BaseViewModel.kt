/*
 * Empty ViewModel base that adds nothing to ViewModel.
 */
package kt.framework

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel(){
}
