package com.wellaro.tracking.gnar.dbq

import com.wellaro.tracking.sumologic.SumoUploadProcessor
import queue.DataHandler

/**
 * SumoQueuedDataHandler class execute FileProcessor or Server upload JSON events from queue file in storage
 */
class SumoQueuedDataHandler(sumoUploadProcessor: SumoUploadProcessor) : DataHandler(uploadProcessor = sumoUploadProcessor)
