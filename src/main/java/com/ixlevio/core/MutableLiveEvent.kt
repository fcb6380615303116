package com.ixlevio.core

/** The name the documents screens give a SingleLiveEvent. */
typealias MutableLiveEvent<T> = SingleLiveEvent<T>
