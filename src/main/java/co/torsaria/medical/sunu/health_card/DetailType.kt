/*
 * Declares four plain constants that carry no fields or behaviour.
 */
package co.torsaria.medical.sunu.health_card

enum class DetailType { CONSTANTS, MEMO, TREATMENTS, ATTACHMENTS }
