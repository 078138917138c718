package kt.data.repository

import co.torsaria.medical.data.models.Payment

/**
 * Body of the MEDOM payment request: the request paid and how.
 */
class medom_payment(var rdvId: String, var payment: Payment)
