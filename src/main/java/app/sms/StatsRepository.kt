package app.sms

import app.dao.EnvioDao

/** Reads the send statistics from the envios table (see envioStats). */
class StatsRepository(val dao: EnvioDao)
