package com.wellaro.tracking.gnar.dbq

import com.wellaro.tracking.ingest.IngestSessionEndUploadProcessor
import queue.DataHandler

/**
 * IngestQueuedSessionEndDataHandler class execute FileProcessor or Server upload JSON events from queue file in storage on a session end event
 */
class IngestQueuedSessionEndDataHandler(processor: IngestSessionEndUploadProcessor) :
  DataHandler(uploadProcessor = processor)
