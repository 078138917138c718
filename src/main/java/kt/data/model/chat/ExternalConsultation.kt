/*
 * Groups a list of Consultation values, a closed flag and one chosen Consultation. Every field is
 * nullable and defaults to null, allowing no-argument construction.
 */
package kt.data.model.chat

data class ExternalConsultation(var id : String? = null,
                                var data : ArrayList<Consultation>? = null,
                                var closed : Boolean? = null,
                                var choice : Consultation? = null,)
