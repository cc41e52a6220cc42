/*
 * Builds safety heartbeat (SHB) settings in the export model for each pair of devices linked by a
 * failsafe mapping. createHeartbeat first gathers, from the valid mappings whose output variable
 * is FS, a map from the device owning the input variable to the distinct devices owning the output
 * variables. It then walks the senders in device-name order and calls createFSHeartbeat once per
 * direction for each pair. Each call fills the sending device's HeartbeatConfiguration with one
 * producer, plus an expected response and a consumer, each added only if no entry shares its
 * response PID.
 */
package com.dravera.pne.logic.export;

import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.logic.pid.IPidAccessor;
import com.dravera.common.engtoolexport.logic.pid.PidAccessorFactory;
import com.dravera.common.engtoolexport.pneexport.HeartbeatConfiguration;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.common.engtoolexport.pneexport.PneexportFactory;
import com.dravera.common.engtoolexport.pneexport.ShbConsumer;
import com.dravera.common.engtoolexport.pneexport.ShbExpectedResponse;
import com.dravera.common.engtoolexport.pneexport.ShbProducer;
import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.logic.common.ExportUtils;
import com.dravera.pne.logic.resolver.MappingLinkResolver;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public enum HeartbeatFactory
{
	INSTANCE;
	
	/**
	 * Orders devices by device name, so pairs are processed and logged in a repeatable order
	 * rather than HashMap key order.
	 */
	private class DeviceComparator implements Comparator<ProjectDevice>
	{

		@Override
		public int compare(ProjectDevice o1, ProjectDevice o2)
		{
			String o1Name = o1.getDevice().getName();
			String o2Name = o2.getDevice().getName();
			return o1Name.compareTo(o2Name);
		}
		
	}
	
	
	private Logger _logger = LogManager.getLogger(HeartbeatFactory.class);
	/**
	 * With a device cycle time of 10, the producer cycle becomes 80, the consumer timeout 80 and
	 * the expected-response maximum delay 20.
	 */
	private final int PRODUCER_CYCLE_MULTIPLIER = 8;
	private final int CONSUMER_TIMEOUT_MULTIPLIER = 8;
	private final long EXPECTED_RESPONSE_DELAY_MULTIPLIER = 2;
	
	public void createHeartbeat(PneExport pneExport, Project pneProject)
	{
		_logger.info("");
		_logger.info("*** HEARTBEAT *********");
		_logger.info("Attempting to create heartbeat configuration for the devices in the PASconnect project, " + pneProject.getName());
		
		// Key is the device owning a mapping's input variable; the value lists each distinct
		// device owning an FS output variable mapped from it.
		Map<ProjectDevice, List<ProjectDevice>> deviceToDeviceMap = new HashMap<>();
		//create list of mapping IDs, to assist with duplicate checking
		//this assumes exec name space does not change
		List<String> existingMappingIDList =  pneProject.getProjectMappingList().stream().map((ProjectMapping mapping) ->
		{
			// Each ID joins the input and output exec namespaces with a dash, e.g. "ns1-ns2", and
			// the full list is handed to isValidMapping for its duplicate test.
			String inputVariable = mapping.getInputProjectVariable().getExecNamespace();
			String outputVariable = mapping.getOutputProjectVariable().getExecNamespace();
			return inputVariable + "-" + outputVariable;
		}).
		collect(Collectors.toList());
		
		for (ProjectMapping mapping : pneProject.getProjectMappingList())
		{
			ExportUtils exportUtils = new ExportUtils();
			if (exportUtils.isValidMapping(pneProject, mapping, existingMappingIDList))
			{
				// The collector adds to deviceToDeviceMap itself and returns that same map, so the
				// putAll only re-adds entries already present.
				Map<ProjectDevice, List<ProjectDevice>> collectedDeviceToDevices = collectDeviceToDevicePneMapping(pneProject, deviceToDeviceMap, mapping);
				deviceToDeviceMap.putAll(collectedDeviceToDevices);
			}
		}
		if (deviceToDeviceMap.size() > 0)
		{
			Stream<ProjectDevice> sortedDeviceMap = deviceToDeviceMap.keySet().stream().sorted(new DeviceComparator());
			sortedDeviceMap.forEach((ProjectDevice deviceSendingHeartbeat) ->
			{			
				//create the SHB for each device and device input list
				List<ProjectDevice> receivingDeviceList = deviceToDeviceMap.get(deviceSendingHeartbeat);
				for (ProjectDevice deviceReceivingHeartbeat : receivingDeviceList)
				{
					Device sendingDevice = deviceSendingHeartbeat.getDevice();
					Device receivingDevice = deviceReceivingHeartbeat.getDevice();
					// Each device's container is cast to EngToolProject, so a device held by any
					// other container type throws ClassCastException here.
					String sendingProjectName = ((EngToolProject)sendingDevice.eContainer()).getName();
					String receivingProjectName = ((EngToolProject)receivingDevice.eContainer()).getName();
						
					String sendingDeviceReference = sendingDevice.getName() + "(Project: " + sendingProjectName + ")"
							+ "(SID: " + sendingDevice.getSid() + ")";
					String receivingDeviceReference = receivingDevice.getName() + "(Project: " + receivingProjectName + ")"
							+ "(SID: " + receivingDevice.getSid() + ")";
					
					//this is the actual heardbeat created
					HeartbeatConfiguration sendingHeartbeat = createFSHeartbeat(pneExport, deviceSendingHeartbeat, deviceReceivingHeartbeat);
					// Null means the sending device has no SnpDevice in the export; only the log
					// lines are skipped, and the reverse direction is still tried.
					if (sendingHeartbeat != null)
					{
						_logger.info("Creating original heartbeat between devices " + sendingDeviceReference + " and " + receivingDeviceReference);
						_logger.info("   Original Heartbeat Producer PID : " + sendingHeartbeat.getShbProducer().getPid());
					}
					
					//this is the actual heardbeat response created
					HeartbeatConfiguration receivingHeartbeat = createFSHeartbeat(pneExport, deviceReceivingHeartbeat, deviceSendingHeartbeat);
					// The reverse call fills the peer's configuration, so every pair ends up with
					// heartbeat entries on both devices that have an SnpDevice.
					if (receivingHeartbeat != null)
					{
						_logger.info("Creating responding heartbeat between devices " + receivingDeviceReference + " and " + sendingDeviceReference);
						_logger.info("   Responding Heartbeat Producer PID : " + receivingHeartbeat.getShbProducer().getPid());
					}					
				}			
			});			
		}
		else
		{
			_logger.info("No heartbeat configuration creted for the devices in the PASconnect project, " + pneProject.getName());
		}			
	}

	/***
	 * Map of FS inputs with their corresponding outputs
	 * @param pneProject
	 * @param deviceToDeviceMap
	 * @param mapping
	 * @return
	 */
	private Map<ProjectDevice, List<ProjectDevice>> collectDeviceToDevicePneMapping(Project pneProject, Map<ProjectDevice, 
			List<ProjectDevice>> deviceToDeviceMap, ProjectMapping mapping)
	{
		// Stays false for non-FS mappings, which leave the map unchanged.
		boolean isAlreadyMapped = false;
		ProjectVariable inputVariable = mapping.getInputProjectVariable();
		ProjectVariable outputVariable = mapping.getOutputProjectVariable();
		// Only the output variable's safety type decides whether the pair needs a heartbeat.
		boolean isFSMapping = isFSMapping(outputVariable);
		if (isFSMapping)
		{
			Device inputDevice = MappingLinkResolver.INSTANCE.getDevice(pneProject, inputVariable);
			ProjectDevice inputPNEDevice = PNEModelUtils.INSTANCE.getPNEDevice(pneProject, inputDevice);			
		
			Device outputDevice = MappingLinkResolver.INSTANCE.getDevice(pneProject, outputVariable);
			ProjectDevice outputPNEDevice = PNEModelUtils.INSTANCE.getPNEDevice(pneProject, outputDevice);
			
			// A second mapping between the same two devices in the same direction is skipped; B to
			// A is still stored separately under key B.
			if (deviceToDeviceMap.containsKey(inputPNEDevice))
			{
				isAlreadyMapped = deviceToDeviceMap.get(inputPNEDevice).contains(outputPNEDevice);
			}

			if (!isAlreadyMapped)
			{
				if (!deviceToDeviceMap.containsKey(inputPNEDevice))
				{
					deviceToDeviceMap.put(inputPNEDevice, new ArrayList<>());
				}

				List<ProjectDevice> toDeviceList = deviceToDeviceMap.get(inputPNEDevice);
				toDeviceList.add(outputPNEDevice);
			}
		}		
		return deviceToDeviceMap;
	}

	private boolean isFSMapping(ProjectVariable outputVariable)
	{
		boolean isFSMapping = false;
		SafetyType outputVariableSafetyType = outputVariable.getVariable().getSafetyType();
		if (outputVariableSafetyType == SafetyType.FS)
		{
			isFSMapping = true;
		}
		return isFSMapping;
	}
	
	/***
	 * 
	 * @param pneExport
	 * @param sendingPNEDevice
	 * @param receivingPNEDevice
	 * @return
	 * 1. Producer for the sending PNE Device should have only one PID
	 * 2. Each producer can have multiple expected responses (BUT should have different response PID)
	 * 3. single consumer with a response PID
	 */
	private HeartbeatConfiguration createFSHeartbeat(PneExport pneExport, ProjectDevice sendingPNEDevice, 
			ProjectDevice receivingPNEDevice)
	{
		// Heartbeat data lives on the SnpDevice matching the sending device; without one there is
		// nothing to configure.
		SnpDevice snpDevice = ExportModelUtils.INSTANCE.getSnpDevice(pneExport, sendingPNEDevice.getDevice());
		if (snpDevice != null)
		{
			HeartbeatConfiguration heartbeatConfiguration = getHbtConfiguration(snpDevice);
			ShbProducer shbProducer = heartbeatConfiguration.getShbProducer();
			// The producer is created only for the first pair involving this sender and reused for
			// every later receiver.
			if (shbProducer == null)
			{
				shbProducer = createShbProducer(sendingPNEDevice);
				heartbeatConfiguration.setShbProducer(shbProducer);
			}
			// For sender SID 3 and receiver SID 5 the response PID comes from
			// generateFailsafeHeartbeatResponsePid(3, 5).
			ShbExpectedResponse shbExpectedResponse = createSHBExpectedResponse(receivingPNEDevice, sendingPNEDevice);
			
			List<ShbExpectedResponse> shbExpectedResponseList = heartbeatConfiguration.getShbExpectedResponseList();
			// An expected response is added only if none in the list has the same response PID, so
			// repeated pairs do not duplicate it.
			Optional<ShbExpectedResponse> foundShbExpectedResponse = shbExpectedResponseList.stream().filter( 
			(ShbExpectedResponse shbExpectedResponseStream)->
			{
				if (shbExpectedResponseStream.getResponsePid() == shbExpectedResponse.getResponsePid())
				{
					return true;
				}
				return false;
			}).
					findFirst();
			if (!foundShbExpectedResponse.isPresent())
			{
				heartbeatConfiguration.getShbExpectedResponseList().add(shbExpectedResponse);
			}
			
			// The sender is passed first, which binds it to createShbConsumer's receivingPNEDevice
			// parameter, so the consumer's IP, producer SID, timeout and PID come from the peer;
			// its response PID is generated as (peer, this device), matching the peer's expected
			// response in the reverse call.
			ShbConsumer shbConsumer = createShbConsumer(sendingPNEDevice, receivingPNEDevice);
			List<ShbConsumer> shbConsumerList = heartbeatConfiguration.getShbConsumerList();
			Optional<ShbConsumer> foundShbConsumer = shbConsumerList.stream().filter( 
			(ShbConsumer shbConsumerStream)->
			{
				if (shbConsumerStream.getResponsePid() == shbConsumer.getResponsePid())
				{
					return true;
				}
				return false;
			}).
					findFirst();
			if (!foundShbConsumer.isPresent())
			{
				heartbeatConfiguration.getShbConsumerList().add(shbConsumer);
			}
			return heartbeatConfiguration;
		}	
		return null;
	}

	/**
	 * Creates an empty HeartbeatConfiguration on first use and stores it on the device, so later
	 * calls for the same device add to the same object.
	 */
	private HeartbeatConfiguration getHbtConfiguration(SnpDevice snpDevice)
	{
		if (snpDevice.getHeartbeatConfiguration() == null)
		{
			snpDevice.setHeartbeatConfiguration(PneexportFactory.eINSTANCE.createHeartbeatConfiguration());
		}
		HeartbeatConfiguration heartbeatConfiguration = snpDevice.getHeartbeatConfiguration();
		return heartbeatConfiguration;
	}

	private ShbExpectedResponse createSHBExpectedResponse(ProjectDevice receivingPNEDevice, ProjectDevice sendingPNEDevice)
	{
		ShbExpectedResponse shbExpectedResponse = PneexportFactory.eINSTANCE.createShbExpectedResponse();		
		// Maximum delay is twice the sending device's cycle time, e.g. 10 gives 20.
		long maxDelay = EXPECTED_RESPONSE_DELAY_MULTIPLIER * sendingPNEDevice.getCycleTime();
		shbExpectedResponse.setMaximumDelay(maxDelay);		
		// The accessor is requested with a null project, unlike PDOFactory, which passes the
		// project.
		IPidAccessor pidGenerator = PidAccessorFactory.INSTANCE.getAccessor(null);
		int senderSid = sendingPNEDevice.getSid();
		int receiverSid = receivingPNEDevice.getSid();
		
		//response for each heartbeat is a unique PID
		int responsePID = pidGenerator.generateFailsafeHeartbeatResponsePid(senderSid, receiverSid);
		shbExpectedResponse.setResponsePid(responsePID);
		// The response is sent back by the receiver, so its SID and IP are recorded here rather
		// than the sender's.
		shbExpectedResponse.setResponseSenderSid(receiverSid);
		
		String receiverIPAddress = receivingPNEDevice.getDevice().getIpAddress();
		shbExpectedResponse.setSenderIpAddress(receiverIPAddress);
		return shbExpectedResponse;
	}

	/**
	 * The consumer listens for the heartbeat produced by the device bound to sendingPNEDevice,
	 * using that device's heartbeat PID, so it lines up with the producer built for that device.
	 */
	private ShbConsumer createShbConsumer(ProjectDevice receivingPNEDevice, ProjectDevice sendingPNEDevice)
	{		
		ShbConsumer shbConsumer = PneexportFactory.eINSTANCE.createShbConsumer();
		String sendingDeviceIPAddress = sendingPNEDevice.getDevice().getIpAddress();
		shbConsumer.setIpAddress(sendingDeviceIPAddress);
		IPidAccessor pidGenerator = PidAccessorFactory.INSTANCE.getAccessor(null);
		int senderSid = sendingPNEDevice.getSid();
		int consumerPID = pidGenerator.generateFailsafeHeartbeatPid(senderSid);
		shbConsumer.setPid(consumerPID);
		shbConsumer.setProducerSid(senderSid);
		
		int receiverSid = receivingPNEDevice.getSid();
		
		//response for each heartbeat is a unique PID
		int responsdingPID = pidGenerator.generateFailsafeHeartbeatResponsePid(senderSid, receiverSid);
		shbConsumer.setResponsePid(responsdingPID);
		
		//time out is direct multiple of heartbeat
		long timeout = sendingPNEDevice.getCycleTime() * CONSUMER_TIMEOUT_MULTIPLIER;
		// The timeout is the producing device's cycle time times 8, e.g. 10 gives 80.
		shbConsumer.setTimeOut(timeout);
		return shbConsumer;
	}

	private ShbProducer createShbProducer(ProjectDevice sendingPNEDevice)
	{
		ShbProducer shbProducer = PneexportFactory.eINSTANCE.createShbProducer();	
		// The producer cycle is the device cycle time times 8, e.g. 10 gives 80.
		long producerCycleTime = sendingPNEDevice.getCycleTime() * PRODUCER_CYCLE_MULTIPLIER;
		shbProducer.setCycleTime(producerCycleTime);
		
		IPidAccessor pidGenerator = PidAccessorFactory.INSTANCE.getAccessor(null);
		int senderSid = sendingPNEDevice.getSid();
		
		//this is unique to the producer for each device
		int producerPID = pidGenerator.generateFailsafeHeartbeatPid(senderSid);		
		// The PID depends only on the sender SID, so one device's producer and every consumer
		// listening to it share this PID.
		shbProducer.setPid(producerPID);
		return shbProducer;
	}

}
