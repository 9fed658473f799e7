package com.dalvolin.service.libs.ccp

/** A country: display [name], ISO 3166 [iso] code and dial [code] without "+". */
data class CcpModel(val name: String, val iso: String, val code: String)
