package com.torrorio.app

import android.app.Application
import app.sms.AppDependencies

class Aplicacao : Application() {
    /** O estado que o painel mostra (MainActivity); criado no arranque. */
    lateinit var painel: AppDependencies
}
